/*
 * Drives the settings screen: it builds an ordered list of SettingsItem rows from stored driver
 * settings, turns the view's taps into SettingsRouter calls, and writes values picked in dialogs
 * back to SettingsDriver. When a row's value changes, that list entry is replaced in place, and
 * for most rows its index is emitted on a shared flow followed by null so the view can redraw just
 * that row. Theme, locale and font changes recreate the activity instead, and a locale change also
 * reconnects the web socket. showLocalePicker and setLocale rebuild the same sorted locale list,
 * so picker positions mean the same thing in both.
 */
package app.settings

import androidx.collection.ArrayMap
import app.config.AppConfig
import app.db.DbHelper
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.driver.state.SettingsStore
import app.location.LocationTracker
import app.mapsconfig.MapsConfig
import app.navigators.NavigatorsPresenter
import app.settingsitem.SettingsItemPresenter
import app.settings.items.SettingsItem
import app.sheet.BaseController
import fontdialog.FontDialogInteractor
import kotlin.math.roundToInt
import by.bertel.berteldriver.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.WSConnector
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter
import ru.aldera.hivetaxidriverapp.ribs.start.ActivityStart
import ui.toast.ToastUtils
import java.util.Arrays
import java.util.LinkedList
import java.util.Locale

class SettingsInteractor(
    private val settingsDriver: SettingsDriver,
    private val settingsStore: SettingsStore,
    private val driverData: DriverState,
    private val config: AppConfig,
    private val dbHelper: DbHelper,
    private val locationMonitor: LocationTracker,
    private val wsConnector: WSConnector,
): BaseController(), SettingsPresenter, NavigatorsPresenter.NavigatorSelectedListener, SettingsItemPresenter.Listener,
    FontDialogInteractor.FontSelectionListener {
    /**
     * Rows in display order; built once in init and afterwards only replaced at an existing index,
     * never added or removed, so emitted indices keep pointing at the same row.
     */
    private val items: LinkedList<SettingsItem>
    /** The index of a row that changed; each change is emitted (null after it is skipped by the view). */
    private val selectedIndexFlow: MutableSharedFlow<Int?> = MutableSharedFlow(extraBufferCapacity = 8)
    /**
     * Setter-only shim: assigning calls tryEmit and ignores its result, and reading always returns
     * null because nothing is stored.
     */
    private var MutableSharedFlow<Int?>.value: Int? get() = null; set(index) { tryEmit(index) }
    /**
     * Fetched through requireRouter on every access rather than kept in a field.
     */
    private val router: SettingsRouter
        get() = requireRouter()

    init {
        // Map the stored style id to the theme picker position: light 0, dark 1, and any other id
        // 2 for the system theme.
        var theme: Int
        val currentTheme: Int = settingsDriver.theme
        if (R.style.AppTheme_Light == currentTheme) {
            theme = 0 // Светлая
        } else if (R.style.AppTheme_Dark == currentTheme) {
            theme = 1 // Темная
        } else {
            theme = 2 // Как в системе
        }
        // The option row is added only when config.mode is 2.
        val isOptionVisible = config.mode == 2
        val hasMaps = MapsConfig.maps.isNotEmpty()
        val isAutoOpenAudio = settingsStore.isAudioEnabled
        val navigatorItem = SettingsItem.NavigatorItem(settingsDriver.navigatorApp.name)
        // Stored volume is shown as a percent, scaled by 100 and rounded; 0.756 becomes 76.
        val volumeItem = SettingsItem.VolumeItem((settingsDriver.volume * 100).roundToInt())
        val optionItem: SettingsItem.OptionItem?
        if (isOptionVisible) {
            optionItem = SettingsItem.OptionItem(settingsDriver.isNavigationAutoStart)
        } else {
            optionItem = null
        }
        val themeItem = SettingsItem.ThemeItem(theme)
        val localeItem = SettingsItem.LocaleItem(
            localeDisplayName(settingsDriver.localeSettingsConfig))
        val geoItem = SettingsItem.GeolocationItem(settingsDriver.selectedGeolocationName)
        val mapItem = SettingsItem.MapItem(settingsDriver.selectedMapName)
        val spaceItem = SettingsItem.SpacerItem
        // This order is the on-screen order; the option, map and notifications rows are left out
        // rather than hidden, so later positions shift with settings.
        val items = LinkedList<SettingsItem>()
        items.add(SettingsItem.ProfileItem)
        if (optionItem != null) items.add(optionItem)
        items.add(themeItem)
        items.add(SettingsItem.FontItem)
        items.add(localeItem)
        items.add(volumeItem)
        items.add(SettingsItem.HelpItem)
        items.add(geoItem)
        // The same spacer object is added twice; the lookups below search only for other row
        // types, so the duplicate does not affect them.
        items.add(spaceItem)
        items.add(SettingsItem.VehicleItem)
        items.add(navigatorItem)
        if (hasMaps) items.add(mapItem)
        items.add(spaceItem)
        items.add(SettingsItem.LogoutItem)
        items.add(SettingsItem.DeleteProfileItem)
        if (isAutoOpenAudio) items.add(SettingsItem.NotificationsItem)
        items.add(SettingsItem.AboutItem)
        this.items = items
    }

    override fun openProfile() {
        router.openProfile()
    }

    override fun openVehicle() {
        // Tells the router whether the driver already has any cars.
        router.openVehicle(driverData.cars.isNotEmpty())
    }

    override fun onNavigatorSelected(selectedNavigatorName: String) {
        // Rows are found by type, so the first NavigatorItem is used; -1 means the row is absent,
        // and then nothing is changed or emitted.
        val index = items.indexOfFirst { it is SettingsItem.NavigatorItem }
        if (index > -1) {
            items[index] = SettingsItem.NavigatorItem(selectedNavigatorName)
            // Emit the index and then null, so a collector sees each update as the index followed
            // by null.
            selectedIndexFlow.value = index
            selectedIndexFlow.value = null
        }
    }

    override fun showGeolocationPicker() {
        router.showGeolocationDialog(settingsDriver.geolocationArray, settingsDriver.selectedGeolocationIndex)
    }

    override fun showMapPicker() {
        val index = settingsDriver.selectedMapIndex
        val mapsArray = MapsConfig.maps
        router.showMapDialog(mapsArray, index)
    }

    override fun showLocalePicker() {
        // Picker entries are the system locale label first, then the display names in sorted
        // order, so a locale's picker position is its map index plus 1.
        val keySet: MutableList<String> = mutableListOf()
        keySet.add(settingsDriver.systemLocale)
        val localeMap: ArrayMap<String, LocaleEntry> = buildLocaleMap()
        keySet.addAll(sortedKeys(localeMap))
        var selectedLocaleIndex = 0
        val localeValue = settingsDriver.localeSettingsConfig

        // For the stored value sys, position 0 (the system entry) stays selected.
        if (!"sys".equals(localeValue)) {
            // The stored code is turned into its display name, which is the map key; a name not
            // found in the map falls back to index 0.
            var localeName = localeDisplayName(if ("my" == localeValue) "en" else localeValue)
            if (localeName.isEmpty()) {
                localeName = "sys"
            }
            selectedLocaleIndex = if (localeMap.containsKey(localeName)) localeMap.get(localeName)!!.index else 0
            // Shift past the system entry: map index 2 becomes picker position 3, and a missing
            // name ends up at position 1 rather than 0.
            selectedLocaleIndex++
        }
        router.showLanguageDialog(keySet.toTypedArray(), selectedLocaleIndex)
    }

    override fun showThemePicker() {
        var selectedIndex: Int
        // Same style-to-position mapping as in init.
        val currentIndex: Int = settingsDriver.theme
        when (currentIndex) {
            R.style.AppTheme_Dark -> selectedIndex = 1
            R.style.AppTheme_Light -> selectedIndex = 0
            else -> selectedIndex = 2
        }
        router.showThemeDialog(selectedIndex)
    }

    fun setTheme(theme: Int): Unit {
        val newThemeId: Int

        // Any position other than 0 or 1 picks the fixed id used for the system theme.
        when (theme) {
            0 -> {
                newThemeId = R.style.AppTheme_Light
            }
            1 -> {
                newThemeId = R.style.AppTheme_Dark
            }
            else -> {
                newThemeId = -31064003 // Как в системе
            }
        }

        // Returning on an unchanged id skips both storing and the activity recreate.
        if (newThemeId == settingsDriver.theme) {
            return
        }

        settingsDriver.setThemeValue(newThemeId)
        val index = items.indexOfFirst { it is SettingsItem.ThemeItem }
        // No index is emitted here; the recreate below rebuilds the screen with the new theme.
        if (index > -1) {
            items[index] = SettingsItem.ThemeItem(theme)
        }

        Navigation.getActivity()?.recreate()
    }

    fun setLocationMode(positionItem: Int) {
        val positionValue: Int
        // The raw position is what gets stored; only the tracker gets the clamped value.
        settingsDriver.setLocationMode(positionItem)
        // Positions 1 and 2 pass through and anything else becomes 0 before it goes to the tracker
        // as a byte; position 5, for example, gives priority 0.
        when (positionItem) {
            1 -> positionValue = 1
            2 -> positionValue = 2
            else -> positionValue = 0
        }
        locationMonitor.setPriority(positionValue.toByte())
        val index = items.indexOfFirst { it is SettingsItem.GeolocationItem }
        if (index > -1) {
            // The name is read back from settingsDriver after storing, so the row shows what the
            // driver now reports.
            val name = settingsDriver.selectedGeolocationName
            items[index] = SettingsItem.GeolocationItem(name)
            selectedIndexFlow.value = index
            selectedIndexFlow.value = null
        }
    }

    fun setMap(mapIndex: Int) {
        // Store the index first, so selectedMapName below already reflects the new choice.
        settingsDriver.setMapIndex(mapIndex)
        val index = items.indexOfFirst { it is SettingsItem.MapItem }
        if (index > -1) {
            val name = settingsDriver.selectedMapName
            items[index] = SettingsItem.MapItem(name)
            selectedIndexFlow.value = index
            selectedIndexFlow.value = null
        }
    }

    override fun setOptionEnabled(enabled: Boolean) {
        // Only the stored setting and the list entry change; no index is emitted for this row.
        settingsDriver.setOptionEnabled(enabled)
        val i = items.indexOfFirst { it is SettingsItem.OptionItem }
        if (i > -1) {
            items[i] = SettingsItem.OptionItem(enabled)
        }
    }

    override fun setVolume(volume: Float) {
        val index = items.indexOfFirst { it is SettingsItem.VolumeItem }
        if (index > -1) {
            // Only the row is refreshed here, converted to a percent: 0.5 becomes 50.
            items[index] = SettingsItem.VolumeItem((volume * 100).roundToInt())
            selectedIndexFlow.value = index
            selectedIndexFlow.value = null
        }
    }

    fun setLocale(localeIndex: Int) {
        val locale: String
        // localeIndex is a picker position from showLocalePicker: 0 is the system entry, and n
        // selects keySet[n], which is why the key list is rebuilt in the same order.
        if (localeIndex == 0) {
            locale = "sys"
        } else {
            val locales = buildLocaleMap()
            val keySet: MutableList<String> = mutableListOf()
            keySet.add(settingsDriver.systemLocale)
            keySet.addAll(sortedKeys(locales))
            // Any index from 1 to the number of locales finds a key taken from the map, so the
            // lookup returns an entry; a larger index throws.
            val localeEntry = locales.get(keySet[localeIndex])!!
            locale = localeEntry.localeString
        }
        settingsDriver.setLocale(locale)
        val index = items.indexOfFirst { it is SettingsItem.LocaleItem }
        if (index > -1) {
            items[index] = SettingsItem.LocaleItem(localeDisplayName(locale))
        }

        // After the new locale is stored, disconnect and then connect the web socket, then
        // recreate the activity.
        wsConnector.disconnect()
        wsConnector.connect()

        Navigation.getActivity()?.recreate()
    }

    /**
     * Copies the map's keys into an array and sorts them in natural, case-sensitive String order.
     */
    private fun sortedKeys(map: ArrayMap<String, LocaleEntry>): Array<String> {
        val keys = Array(map.size) { i -> map.keyAt(i) }
        Arrays.sort(keys)
        return keys
    }

    /**
     * Two passes: first key each code by its display name with its raw position, then re-key in
     * sorted name order so each entry's index is its position in the sorted list. Codes en then de
     * give English 0 and Deutsch 1 at first, and Deutsch 0 and English 1 after the second pass.
     */
    private fun buildLocaleMap(): ArrayMap<String, LocaleEntry> {
        val localeMap = ArrayMap<String, LocaleEntry>()
        var i = 0
        val localeBuild = settingsDriver.locales
        while (i < localeBuild.size) {
            val locale = localeBuild[i]
            val localeName = localeDisplayName(locale)
            // Codes with the same display name share one key, for example be, kk, uk, am and ru
            // all under ru's name; put keeps the later code.
            localeMap.put(localeName, LocaleEntry(i, locale))
            i++
        }
        val map = ArrayMap<String, LocaleEntry>()
        var j = 0
        val keys = sortedKeys(localeMap)
        while (j < keys.size) {
            val entry = localeMap[keys[j]]!!
            val locale = entry.localeString
            map.put(keys[j], LocaleEntry(j, locale))
            j++
        }
        return map
    }

    /** A new text scale shows once the screens are built again. */
    override fun onFontSizeChanged(scale: Float) {
        Navigation.getActivity()?.recreate()
    }

    /**
     * Removes this screen's router from Navigation.
     */
    override fun goBack() {
        Navigation.removeRouter(router)
    }

    override fun getItems(): LinkedList<SettingsItem> {
        return items
    }

    override fun getSelectedIndex(): Flow<Int?> {
        return selectedIndexFlow
    }

    /**
     * Refused with a toast while the driver is busy; otherwise it clears both stores and the
     * database before finishing the activity and stopping driving.
     */
    fun resetApp() {
        if (driverData.isBusy) {
            ToastUtils.showToast(Navigation, R.string.home_message_need_shift_end, 1)
            return
        }
        settingsStore.clearAll()
        settingsDriver.reset()
        dbHelper.clearDatabase()
        Navigation.getActivity()?.finish()
        App.instance.stopDriving()
    }

    /**
     * Refused with a toast while the driver is busy; otherwise it clears only settingsStore
     * (clear, not clearAll), finishes the activity, stops driving and opens ActivityStart again.
     */
    fun logout() {
        if (driverData.isBusy) {
            ToastUtils.showToast(Navigation, R.string.message_need_shift_end_for_change_server, 1)
            return
        }
        settingsStore.clear()
        Navigation.getActivity()?.finish()
        App.instance.stopDriving()
        ActivityStart.start(Navigation.getApplicationContext())
    }

    override fun showNavigators() {
        router.showNavigators()
    }

    override fun openNotifications() {
        router.openNotifications()
    }

    override fun openHelp() {
        router.openHelp()
    }

    override fun openAbout() = router.openAbout()

    override fun showSoundSettings() = router.showSoundSettings()

    override fun showFontDialog() = router.showFontDialog()

    override fun changeServer() = router.showChangeServerDialog()

    override fun deleteProfile() = router.showDeleteProfileDialog()

    /**
     * Returns an empty string for sys. Some codes are shown under another language's name: be, kk,
     * uk and am as ru, and my and iq as en. The name is written in that language itself, and its
     * first character is uppercased under the default locale, so en gives English.
     */
    private fun localeDisplayName(localeValue: String): String {
        var locale: String?
        if ("sys" == localeValue) return ""
        locale = if ("be" == localeValue ||
            "kk" == localeValue ||
            "uk" == localeValue ||
            "am" == localeValue
        ) {
            "ru";
        } else if ("my" == localeValue) {
            "en";
        } else if ("iq" == localeValue) {
            "en";
        } else {
            localeValue;
        }
        val l = Locale(locale)
        val displayName = l.getDisplayName(l)
        return displayName.substring(0, 1).uppercase(Locale.getDefault()) + displayName.substring(1)
    }

    /**
     * Pairs a locale code with its position in the sorted list of display names.
     */
    private class LocaleEntry(val index: Int, val localeString: String)
}
