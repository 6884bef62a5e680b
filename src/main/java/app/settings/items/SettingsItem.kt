package app.settings.items

/**
 * A row of the settings list. Setting rows carry the action a click (or the switch) starts; the others are the
 * volume slider, the navigator choice, spacers and logout.
 */
sealed class SettingsItem {
    sealed class Setting(val action: SettingAction) : SettingsItem() {
        enum class SettingAction { PROFILE, VEHICLE, HELP, NOTIFICATIONS, ABOUT, THEME, LANGUAGE, GEOLOCATION, MAP, AUTOACCEPT }
    }

    object ProfileItem : Setting(SettingAction.PROFILE)
    object VehicleItem : Setting(SettingAction.VEHICLE)
    object HelpItem : Setting(SettingAction.HELP)
    object NotificationsItem : Setting(SettingAction.NOTIFICATIONS)
    object AboutItem : Setting(SettingAction.ABOUT)
    /** theme: 0 light, 1 dark, 2 as the system. */
    class ThemeItem(val theme: Int) : Setting(SettingAction.THEME)
    class LocaleItem(val name: String) : Setting(SettingAction.LANGUAGE)
    class GeolocationItem(val name: String) : Setting(SettingAction.GEOLOCATION)
    class MapItem(val name: String) : Setting(SettingAction.MAP)
    class OptionItem(val enabled: Boolean) : Setting(SettingAction.AUTOACCEPT)
    /** volume in percent. */
    class VolumeItem(val volume: Int) : SettingsItem()
    class NavigatorItem(val name: String) : SettingsItem()
    object SpacerItem : SettingsItem()
    object LogoutItem : SettingsItem()
}
