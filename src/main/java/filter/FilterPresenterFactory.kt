/*
 * Factory that builds a new FilterPresenter on each get call, taking the settings driver, config
 * and state listener from their providers at that moment.
 */
package filter

import app.driver.state.SettingsDriver
import app.config.AppConfig
import dagger.internal.Factory
import javax.inject.Provider

class FilterPresenterFactory(
    private val module: FilterStability,
    private val settingsDriverProvider: Provider<SettingsDriver>,
    private val configProvider: Provider<AppConfig>,
    private val listenerProvider: Provider<FilterPresenter.OnFilterStateListener>
) : Factory<FilterPresenter> {

    public override fun `get`(): FilterPresenter {
        return FilterPresenter(
            settingsDriverProvider.`get`(), configProvider.`get`(),
            listenerProvider.`get`()
        )
    }
}
