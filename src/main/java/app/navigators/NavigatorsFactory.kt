/*
 * Builds a new NavigatorsPresenter on every get call from the SettingsDriver and selection
 * listener that its providers supply.
 */
package app.navigators

import app.driver.state.SettingsDriver
import dagger.internal.Factory
import javax.inject.Provider

class NavigatorsFactory(
    private val module: NavigatorsModule,
    private val settingsDriverProvider: Provider<SettingsDriver>,
    private val callbackProvider: Provider<NavigatorsPresenter.NavigatorSelectedListener>
) : Factory<NavigatorsPresenter> {

    override fun get(): NavigatorsPresenter {
        // Both providers are asked again on every call, so whether instances are shared depends on
        // those providers.
        val settingsDriver = settingsDriverProvider.get()
        val callback = callbackProvider.get()
        return NavigatorsPresenter(
            settingsDriver = settingsDriver,
            callback = callback
        )
    }
}
