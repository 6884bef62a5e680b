/*
 * Builds a filter editor interactor as a Dagger factory, pulling each dependency from its provider
 * whenever get is called.
 */
package filtereditor

import dagger.internal.Factory
import javax.inject.Provider
import app.config.AppConfig
import app.filter.FilterSettings
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import java.util.Objects

class FilterEditorProvider(
            private val callbackProvider: FilterEditorModule,
            private val enabledProvider: Provider<Boolean>,
            private val templateProvider: Provider<FilterSettings.FilterTemplate>,
            private val callbackProvider2: Provider<FilterEditorInteractor.FilterEditorCallback>,
            private val configProvider: Provider<AppConfig>,
            private val busProvider: Provider<HiveBus>
        ) : Factory<FilterEditorInteractor> {
          /**
           * Each call reads all five providers and constructs a new interactor; the bus is fetched
           * last, inline in the constructor call.
           */
          override fun `get`(): FilterEditorInteractor {
            val instance = callbackProvider
            val enabled = enabledProvider.get()
            val template = templateProvider.get()
            val callback = callbackProvider2.get()
            val config = configProvider.get()
    // The module is only null-checked here, throwing NullPointerException if it is null, and is
    // never passed to the interactor.
    Objects.requireNonNull(instance)
    return FilterEditorInteractor(enabled, template, callback, config, busProvider.get())
          }
        
  companion object {
    /**
     * Wraps the constructor with the same argument order, so callers can obtain the factory
     * without calling the constructor directly.
     */
    fun create(
      callbackProvider: FilterEditorModule,
      enabledProvider: Provider<Boolean>,
      templateProvider: Provider<FilterSettings.FilterTemplate>,
      callbackProvider2: Provider<FilterEditorInteractor.FilterEditorCallback>,
      configProvider: Provider<AppConfig>,
      busProvider: Provider<HiveBus>
    ): FilterEditorProvider = FilterEditorProvider(callbackProvider,
        enabledProvider, templateProvider, callbackProvider2, configProvider, busProvider)
  }
}
