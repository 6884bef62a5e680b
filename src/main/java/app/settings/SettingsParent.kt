package app.settings

/**
 * Implemented by a parent component so it can hand out settings builders.
 */
interface SettingsParent {
    val settingsBuilder: SettingsComponent.Builder
}
