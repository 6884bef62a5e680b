/*
 * Each builder() call creates a new builder holding this component's settingsDriver().
 */
package app.navigators

import app.driver.state.SettingsDriver

interface NavigatorsComponent {
    fun builder(): NavigatorsBuilder.Builder = NavigatorsBuilderImpl.Builder(settingsDriver())

    fun settingsDriver(): SettingsDriver
}
