/*
 * Checks that SettingsDriver's setters for the map, the location mode and the navigator, given a
 * picker position or an app uid, read back as the stored name, index or package.
 */
package app.settings

import android.app.Application
import app.driver.state.SettingsDriver
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsPickersTest {

    private val settings = SettingsDriver(RuntimeEnvironment.getApplication())

    @Test
    fun pickerPositionsMapToTheStoredMapLocationSourceAndNavigator() {
        settings.setMapIndex(1)
        assertEquals("OSM", settings.selectedMapName)
        assertEquals(1, settings.selectedMapIndex)

        settings.setLocationMode(0)
        assertEquals(settings.geolocationArray[0], settings.selectedGeolocationName)

        // The navigator is chosen by the uid of the listed app that has this package, not by its
        // position in the list.
        val waze = settings.navigatorAppsInfo.first { it.packageName == "com.waze" }
        settings.setSelectedNavigator(waze.uid)
        assertEquals("com.waze", settings.navigatorApp.packageName)
    }
}
