/*
 * Wires the navigator picker's presenter from the driver settings and a selection callback.
 */
package app.navigators

import app.driver.state.SettingsDriver
import dagger.internal.DoubleCheck
import javax.inject.Provider

class NavigatorsBuilderImpl private constructor(factory: NavigatorsFactory) : NavigatorsBuilder {
    /**
     * DoubleCheck makes the factory run once, on the first read of component.
     */
    private val presenterProvider: Provider<NavigatorsPresenter> = DoubleCheck.provider(factory as Provider<NavigatorsPresenter>)

    override val component: NavigatorsPresenter get() = presenterProvider.get()

    class Builder(private val settingsDriver: SettingsDriver) : NavigatorsBuilder.Builder {
        // setCallback must run before the presenter is first created. The Provider reads this
        // lateinit field then, and an unset field throws UninitializedPropertyAccessException.
        private lateinit var callback: NavigatorsPresenter.NavigatorSelectedListener
        override fun setCallback(callback: NavigatorsPresenter.NavigatorSelectedListener) = apply { this.callback = callback }
        override fun build(): NavigatorsBuilder =
            NavigatorsBuilderImpl(NavigatorsFactory(NavigatorsModule(), Provider { settingsDriver }, Provider { callback }))
    }
}
