/*
 * Dagger-style factory for SelriBexInteractor: on each get call it reads the ticket id, PrinonoApi
 * and AppConfig from their providers and passes them to the module, which constructs a new
 * interactor every time.
 */
package selribex

import app.config.AppConfig
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

class SelriBexInteractorFactory(
    private val module: SelriBexModule,
    private val ticketIdProvider: Provider<Long?>,
    private val apiProvider: Provider<PrinonoApi>,
    private val configProvider: Provider<AppConfig>
) : Factory<SelriBexInteractor> {

  override fun get(): SelriBexInteractor {
    return providesInteractor(module, ticketIdProvider.get(), apiProvider.get(), configProvider.get())
  }

  companion object {

    /**
     * Static entry that bypasses the providers; a null ticketId is passed through unchanged.
     */
    @JvmStatic
    fun providesInteractor(
        instance: SelriBexModule,
        ticketId: Long?,
        prinonoApi: PrinonoApi,
        config: AppConfig
    ): SelriBexInteractor {
      return instance.provideInteractor(ticketId, prinonoApi, config)
    }
  }
}
