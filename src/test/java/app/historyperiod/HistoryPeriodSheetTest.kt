/*
 * Shows the history period sheet under Robolectric and checks that tapping the week row calls the
 * callback exactly once, with period 1. The FrameLayout is both the activity's content and
 * Navigation's container before the router is pushed, so the sheet's views can be found inside it.
 * Periods are collected in a list, so the assertion checks both their value and their count.
 */
package app.historyperiod

import android.app.Application
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import by.bertel.berteldriver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.historyperiod.HistoryPeriodRouter

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HistoryPeriodSheetTest {

    @Test
    fun choosingWeekReportsPeriodOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        Navigation.setActivity(activity)
        val container = FrameLayout(activity)
        activity.setContentView(container)
        Navigation.setContainer(container)
        val chosen = mutableListOf<Byte>()
        val router = HistoryPeriodRouter(
            HistoryPeriodComponentImpl.Builder().callback(object : HistoryPeriodPresenter.OnPeriodSelectedCallback {
                override fun onPeriodSelected(period: Byte) { chosen += period }
            }).build()
        )
        // attachRouter links the interactor back to its router before Navigation shows the sheet.
        router.interactor.attachRouter(router)
        Navigation.push(router, false)

        container.findViewById<android.view.View>(R.id.tv_history_period_week).performClick()

        assertEquals(listOf<Byte>(1), chosen)
        // Removes the pushed router from Navigation once the assertion has passed.
        Navigation.clearRouters()
    }
}
