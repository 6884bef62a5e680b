/*
 * Builds the ticket tags sheet directly, without the app's graph, on a bare activity, passing a
 * starting tag list and a callback that stores what confirm reports. In the first round Package is
 * preselected, rows 1 and 0 are turned on in that order, and confirm reports Passenger, Cargo,
 * Package in a fixed order rather than the order of the clicks, then closes the sheet. The second
 * round reopens with that result and clicks the first three rows; the callback then gets null, not
 * an empty list.
 */
package prinono.tickettags

import android.app.Application
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import by.bertel.berteldriver.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TicketTagsTest {

    @Test
    fun rowClicksToggleTagsAndConfirmReportsThemInFixedOrder() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        val container = FrameLayout(activity)
        Navigation.setActivity(activity)
        Navigation.setContainer(container)
        // Starts non-null, so the final null check proves the callback ran and passed null.
        var picked: List<String>? = listOf("unset")
        fun open(tags: List<String>?) = PrinonoTicketTagsRouter(TicketTagsBuilder().tags(tags).callback(object :
            TicketTagsPresenter.TicketTagsCallback {
            override fun onTagsSelected(tags: List<String>?) { picked = tags }
        }).build()).also { router -> router.interactor.attachRouter(router); Navigation.show(router, false) }
        open(listOf("Package"))

        var rows = container.findViewById<ViewGroup>(R.id.ll_prinono_ticket_tags)
        rows.getChildAt(1).performClick() // Cargo on
        rows.getChildAt(0).performClick() // Passenger on
        container.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        assertEquals(listOf("Passenger", "Cargo", "Package"), picked)
        assertFalse(Navigation.hasRouter("PrinonoTicketTagsRouter")) // confirming closes the sheet

        open(picked)
        // Rows are looked up again in the reopened sheet.
        rows = container.findViewById(R.id.ll_prinono_ticket_tags)
        rows.getChildAt(0).performClick()
        rows.getChildAt(1).performClick()
        rows.getChildAt(2).performClick()
        container.findViewById<android.view.View>(R.id.btn_confirm).performClick()
        assertEquals(null, picked)
    }
}
