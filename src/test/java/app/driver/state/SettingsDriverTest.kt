/*
 * Checks SettingsDriver's theme and filter storage on the Robolectric application.
 */
package app.driver.state

import android.app.Application
import app.filter.FilterSettings
import by.bertel.berteldriver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsDriverTest {

    private val settings = SettingsDriver(RuntimeEnvironment.getApplication())

    @Test
    fun autoThemeKeepsTheStyleDaylightPicked() {
        // With a fixed style, getTheme returns that same style.
        settings.setThemeValue(R.style.AppTheme_Dark)
        assertEquals(R.style.AppTheme_Dark, settings.getTheme())
        // In AUTO mode, setTheme records a concrete style while getThemeMode still reports AUTO,
        // so the two getters answer different questions.
        settings.setThemeValue(SettingsDriver.AUTO)
        settings.setTheme(R.style.AppTheme_Light)
        assertEquals(SettingsDriver.AUTO, settings.getThemeMode())
        assertEquals(R.style.AppTheme_Light, settings.getTheme())
    }

    @Test
    fun filterIsStoredAndReadBack() {
        // FilterSettings are compared whole by equality, so every positional field of the template
        // has to survive saveFilter and readFilter.
        val template = FilterSettings.FilterTemplate(1, "Near", true, false, 0, true, 2.5, false, "cash")
        settings.saveFilter(FilterSettings(true, mutableListOf(template)))
        assertEquals(FilterSettings(true, mutableListOf(template)), settings.readFilter())
    }
}
