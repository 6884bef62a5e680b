/*
 * Backs a screen for choosing a navigation app. The init block builds one mutable list from the
 * driver's navigator apps: debuggable apps become selectable App items, then a Divider, then the
 * rest become OtherApp items. getSelectedPosition finds and caches the selected item,
 * selectNavigator moves the selection within that list and reports it to the callback and the
 * driver, and openMarketPage opens a market link for an OtherApp item. Positions passed in from
 * the view index this same list, so its order must not change.
 */
package app.navigators

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import app.driver.state.InstalledApp
import app.driver.state.SettingsDriver
import app.navigators.items.NavigatorItem
import app.sheet.BaseController
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.navigators.NavigatorsRouter

class NavigatorsPresenter(
    private val settingsDriver: SettingsDriver,
    private val callback: NavigatorSelectedListener
) : BaseController(), NavigatorsView {

    private val navigatorsList: ArrayList<NavigatorItem>
    /**
     * Read once at construction; later changes in the driver are not seen.
     */
    private val navigatorApps: List<InstalledApp> = settingsDriver.navigatorAppsInfo
    /**
     * A value of -1 means not looked up yet; getSelectedPosition fills it on first use.
     */
    private var selectedItemPosition = -1

    init {
        val navigatorList = arrayListOf<NavigatorItem>()

        val selectedNav = settingsDriver.selectedNavigatorInfo

        val databaseApps = navigatorApps
            .filter(InstalledApp::debuggable)
        val marketApps = navigatorApps
            .filter { !it.debuggable }

        navigatorList.addAll(databaseApps.map {
            NavigatorItem.App(
                uid = it.uid,
                name = it.name,
                selected = it.packageName == selectedNav.packageName
            )
        })
        // The divider is always added, even if a group is empty; two debuggable apps and one other
        // app give App, App, Divider, OtherApp.
        navigatorList.add(NavigatorItem.Divider)
        navigatorList.addAll(marketApps.map {
            NavigatorItem.OtherApp(
                name = it.name
            )
        })
        this.navigatorsList = navigatorList

    }

    override fun getSelectedPosition(): Int {
        // If no App item is selected, indexOfFirst returns -1 again, so the search repeats on each
        // call.
        if (selectedItemPosition == -1) {
            selectedItemPosition = navigatorsList.indexOfFirst {
                it is NavigatorItem.App && it.selected
            }
        }

        return selectedItemPosition
    }

    override fun getNavigatorsList(): List<NavigatorItem> = navigatorsList

    override fun selectNavigator(selectedPosition: Int) {
        // getOrNull makes a -1 position yield null, so nothing is cleared in that case.
        val prevSelectedItem = navigatorsList.getOrNull(selectedItemPosition)
        if (prevSelectedItem is NavigatorItem.App) {
            // Items are replaced with copies rather than changed in place.
            val updatedPrevSelected = prevSelectedItem.copy(
                selected = false
            )
            navigatorsList[selectedItemPosition] = updatedPrevSelected
        }

        // An index outside the list throws; for a Divider or OtherApp position nothing is
        // reported, but the position is still recorded below.
        val selectedItem = navigatorsList[selectedPosition]
        if (selectedItem is NavigatorItem.App) {
            val updatedSelected = selectedItem.copy(
                selected = true
            )
            navigatorsList[selectedPosition] = updatedSelected

            callback.onNavigatorSelected(updatedSelected.name)
            // The driver stores the chosen app by uid, while the callback gets its name.
            settingsDriver.setSelectedNavigator(updatedSelected.uid)
        }

        selectedItemPosition = selectedPosition
    }

    override fun goBack() {
        val router = requireRouter<NavigatorsRouter>()
        Navigation.navigateBack(router)
    }

    override fun openMarketPage(position: Int) {
        val clickedItem = navigatorsList[position]
        if (clickedItem is NavigatorItem.OtherApp) {
            // The app is found again by display name, so the first app with that name wins.
            val app = navigatorApps.firstOrNull { it.name == clickedItem.name }
            if (app == null) return

            val router = requireRouter<NavigatorsRouter>()
            val packageName = app.packageName

            // Returns without a message when there is no current activity.
            val activity: Activity = Navigation.currentActivity() ?: return
            // If the market intent cannot be started, for example because no app handles it, the
            // error is logged and a toast is shown.
            try {
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse("market://details?id=$packageName")
                activity.startActivity(intent)
            } catch (e: Exception) {
                e.printStackTrace()
                Toast.makeText(activity, R.string.error_load_market, Toast.LENGTH_LONG).show()
            }

        }
    }

    interface NavigatorSelectedListener {
        fun onNavigatorSelected(name: String)
    }

}
