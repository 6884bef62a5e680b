package app.settings.items

/**
 * A row of the settings list: a spacer, or a setting that starts its action on a click (the auto-accept row on
 * its switch).
 */
sealed class SettingsItem {
    sealed class Setting(val action: SettingAction) : SettingsItem() {
        enum class SettingAction {
            PROFILE, VEHICLE, HELP, NOTIFICATIONS, ABOUT, THEME, LANGUAGE, GEOLOCATION, MAP, AUTOACCEPT,
            SOUNDS, NAVIGATOR, FONTS, CHANGE_SERVER, DELETE_PROFILE
        }
    }

    object ProfileItem : Setting(SettingAction.PROFILE)
    object VehicleItem : Setting(SettingAction.VEHICLE)
    object HelpItem : Setting(SettingAction.HELP)
    object NotificationsItem : Setting(SettingAction.NOTIFICATIONS)
    object AboutItem : Setting(SettingAction.ABOUT)
    object FontItem : Setting(SettingAction.FONTS)
    object LogoutItem : Setting(SettingAction.CHANGE_SERVER)
    object DeleteProfileItem : Setting(SettingAction.DELETE_PROFILE)
    /** theme: 0 light, 1 dark, 2 as the system. */
    class ThemeItem(val theme: Int) : Setting(SettingAction.THEME)
    class LocaleItem(val name: String) : Setting(SettingAction.LANGUAGE)
    class GeolocationItem(val name: String) : Setting(SettingAction.GEOLOCATION)
    class MapItem(val name: String) : Setting(SettingAction.MAP)
    class OptionItem(val enabled: Boolean) : Setting(SettingAction.AUTOACCEPT)
    /** volume in percent; the row opens the sound settings. */
    class VolumeItem(val volume: Int) : Setting(SettingAction.SOUNDS)
    class NavigatorItem(val name: String) : Setting(SettingAction.NAVIGATOR)
    object SpacerItem : SettingsItem()
}
