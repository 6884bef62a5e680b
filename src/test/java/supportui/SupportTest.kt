/*
 * Builds the support screen inside a bare AppCompatActivity. Navigation gets the activity and a
 * container. The router comes from a component whose provider returns two channels; it is attached
 * to its interactor and pushed, and the looper is idled so the list shows. Clicking the second row
 * must start a VIEW intent carrying that channel's URI.
 */
package supportui

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import javax.inject.Provider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.support.SupportRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SupportTest {

    @Test
    fun tappingAChannelOpensIt() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The app theme is set before any view of the screen is inflated.
        activity.setTheme(R.style.AppTheme)
        Navigation.setActivity(activity)
        val container = FrameLayout(activity).also { Navigation.setContainer(it) }
        activity.setContentView(container)
        val channels = listOf(SupportItem(R.drawable.ic_poweredby, "Phone", "tel:+100"), SupportItem(R.drawable.ic_poweredby, "Mail", "mailto:a@b.c"))
        val router = SupportRouter(SupportComponentImpl.Builder(Provider { channels }).build())
        // The interactor gets its router before the push.
        router.interactor.attachRouter(router)
        Navigation.push(router, false)
        shadowOf(Looper.getMainLooper()).idle()

        val list = container.findViewById<RecyclerView>(R.id.rv_support)
        // A RecyclerView makes no holders until it is measured and laid out, so it is sized by
        // hand before position 1 is looked up.
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("mailto:a@b.c", opened.dataString)
        // Navigation's routers are cleared so the next test starts with none.
        Navigation.clearRouters()
    }
}
