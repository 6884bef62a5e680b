package filter

import app.driver.state.SettingsDriver
import app.config.AppConfig
import g.b_2
import h.a

class FilterPresenterFactory(
    private val module: FilterStability,
    private val settingsDriverProvider: a<SettingsDriver>,
    private val configProvider: a<AppConfig>,
    private val listenerProvider: a<FilterPresenter.OnFilterStateListener>
) : b_2<FilterPresenter> {

    /**
     * Each call builds a new presenter and pulls every dependency from its provider at that
     * moment.
     */
    public override fun `get`(): FilterPresenter {
        return FilterPresenter(
            settingsDriverProvider.`get`(), configProvider.`get`(),
            listenerProvider.`get`()
        )
    }
}
