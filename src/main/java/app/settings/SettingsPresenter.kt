/*
 * Contract the settings view calls: it reads the row list and a flow of changed row indices, and
 * forwards taps as requests to open screens, pickers or dialogs, to toggle the option, or to go
 * back.
 */
package app.settings

import app.settings.items.SettingsItem
import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import java.util.LinkedList

interface SettingsPresenter: BaseContract {
    fun goBack()
    fun getItems(): LinkedList<SettingsItem>
    fun getSelectedIndex(): Flow<Int?>
    fun showNavigators()
    fun setOptionEnabled(enabled: Boolean)
    fun openHelp()
    fun openProfile()
    fun openVehicle()
    fun openNotifications()
    fun showThemePicker()
    fun showLocalePicker()
    fun showGeolocationPicker()
    fun showMapPicker()
    fun openAbout()
    fun showSoundSettings()
    fun showFontDialog()
    fun changeServer()
    fun deleteProfile()
}
