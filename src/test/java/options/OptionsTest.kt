/*
 * Builds the options screen alone inside a bare AppCompatActivity. Navigation is given the
 * activity and a container. OptionsRouter is built from OptionsComponentImpl with a HiveBus
 * provider, and its interactor is attached and made active before the router is pushed. Each
 * server list arrives as a BusCarOptionsGet posted on that bus.
 */
package options

import android.app.Application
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
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_CarOption
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OptionsTest {

    @Test
    fun everyServerListReplacesTheShownOptions() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        Navigation.setActivity(activity)
        val container = FrameLayout(activity).also { Navigation.setContainer(it) }
        val bus = HiveBus()
        val router = OptionsRouter(OptionsComponentImpl.Builder(Provider { bus }).build())
        // The interactor gets its router before didBecomeActive, which may use it.
        router.interactor.run { attachRouter(router); didBecomeActive() }
        Navigation.push(router, false)

        val list = listOf(WS_CarOption(1, "Child seat", true, false), WS_CarOption(2, "Pets", false, true))
        // The same two-item list posted twice must leave two options, not four, so each list
        // replaces the shown ones instead of adding to them.
        repeat(2) { bus.post(BusCarOptionsGet(list)) }
        // Runs the main looper so that the bus deliveries and adapter updates land before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf(1L, 2L), router.interactor.getOptionList().map { it.id })
        assertEquals(2, container.findViewById<RecyclerView>(R.id.rv_options).adapter!!.itemCount)
        // Navigation is reached through static calls, so its routers are cleared here and do not
        // leak into other tests.
        Navigation.clearRouters()
    }
}
