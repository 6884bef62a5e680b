package app.driver.state

import android.content.Context
import app.filter.FilterSettings
import app.mapsconfig.MapsConfig
import by.bertel.berteldriver.R
import com.google.gson.Gson
import java.util.Locale

/**
 * The driver's own app settings, kept in the "preferences_drivers" preferences: theme, language, location source,
 * map, the taximeter window's parent and the order filter.
 */
class SettingsDriver(private val context: Context) {

    private val prefs = context.getSharedPreferences("preferences_drivers", Context.MODE_PRIVATE)

    /** The theme the driver chose: a light or dark style, or AUTO to follow daylight. */
    @get:JvmName("themeValue")
    val theme: Int get() = prefs.getInt("theme", R.style.AppTheme_Light)

    fun getThemeMode(): Int = theme

    fun setThemeValue(value: Int) {
        prefs.edit().putInt("theme", value).apply()
        if (value != AUTO) setTheme(value)
    }

    /** The style in use: the chosen one, or in AUTO the one daylight last picked. */
    fun getTheme(): Int = if (theme == AUTO) prefs.getInt("appliedTheme", R.style.AppTheme_Light) else theme

    fun setTheme(style: Int) = prefs.edit().putInt("appliedTheme", style).apply()

    var windowParentId: String?
        get() = prefs.getString("windowParentId", null)
        set(value) = prefs.edit().putString("windowParentId", value).apply()

    /** 1: the taximeter runs in manual mode (arrival, start and finish by the driver). */
    fun getDriverMode(): Int = prefs.getInt("driverMode", 0)

    /** 0 GPS, 1 fused, anything else automatic. */
    fun getLocationSource(): Int = prefs.getInt("locationSource", 2)

    fun setLocationMode(mode: Int) = prefs.edit().putInt("locationSource", mode).apply()

    /** "sys" follows the device; otherwise a language code. */
    val localeSettingsConfig: String get() = prefs.getString("locale", "sys")!!

    fun setLocale(locale: String) = prefs.edit().putString("locale", locale).apply()

    fun getCurrentLanguageAcronym(): String =
        localeSettingsConfig.takeIf { it != "sys" } ?: Locale.getDefault().language

    var selectedMapName: String
        get() = prefs.getString("map", "Google")!!
        set(value) = prefs.edit().putString("map", value).apply()

    /** The sounds' volume, as the sound player keeps it. */
    val volume: Float get() = context.getSharedPreferences("soundsettings", Context.MODE_PRIVATE).getFloat("volume", 1f)

    /** The app's languages; "sys" (the device's) is offered apart, under systemLocale. */
    val locales: Array<String> get() = arrayOf("en", "ru")

    val systemLocale: String get() = context.getString(R.string.view_settings_system_locale)

    /** Names of the location sources, by getLocationSource() value. */
    val geolocationArray: Array<String> get() = context.resources.getStringArray(R.array.view_settings_geolocations)

    val selectedGeolocationIndex: Int get() = getLocationSource()

    val selectedGeolocationName: String get() = geolocationArray[selectedGeolocationIndex]

    val selectedMapIndex: Int get() = MapsConfig.maps.indexOf(selectedMapName)

    fun setMapIndex(index: Int) { selectedMapName = MapsConfig.maps[index] }

    /** The navigator apps the driver can pick; debuggable stands for "installed on this device". */
    val navigatorAppsInfo: List<InstalledApp>
        get() = NAVIGATORS.mapIndexed { uid, (pkg, name) ->
            InstalledApp(uid, pkg, name, context.packageManager.getLaunchIntentForPackage(pkg) != null)
        }

    val selectedNavigatorInfo: InstalledApp get() = navigatorAppsInfo[prefs.getInt("navigator", 0)]

    val navigatorApp: InstalledApp get() = selectedNavigatorInfo

    fun setSelectedNavigator(uid: Int) = prefs.edit().putInt("navigator", uid).apply()

    val isNavigationAutoStart: Boolean get() = prefs.getBoolean("navigationAutoStart", false)

    fun setOptionEnabled(enabled: Boolean) = prefs.edit().putBoolean("navigationAutoStart", enabled).apply()

    fun distributionMode(): Boolean = prefs.getBoolean("distributionMode", false)

    fun notifyRegisteredOrders(): Boolean = prefs.getBoolean("notifyRegisteredOrders", true)

    fun getOrdersState(): Int = prefs.getInt("ordersState", 0)

    fun setOrdersState(state: Int) = prefs.edit().putInt("ordersState", state).apply()

    fun readFilter(): FilterSettings =
        prefs.getString("filter", null)?.let { gson.fromJson(it, FilterSettings::class.java) } ?: FilterSettings()

    fun loadFilter() = readFilter()
    fun saveFilter(settings: FilterSettings) = prefs.edit().putString("filter", gson.toJson(settings)).apply()

    fun reset() = prefs.edit().clear().apply()

    companion object {
        /** The theme value for "as the system / daylight". */
        const val AUTO = -31064003
        private val gson = Gson()
        private val NAVIGATORS = listOf(
            "ru.yandex.yandexnavi" to "Yandex Navigator", "com.google.android.apps.maps" to "Google Maps",
            "com.waze" to "Waze", "ru.dublgis.dgismobile" to "2GIS",
        )
    }
}
