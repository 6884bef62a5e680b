package prinono

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.factories.AppComponent
import by.bertel.berteldriver.R
import di.AppComponentImpl
import obnobex.PrinonoComponent
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.obnobex.ObnoBexRouter
import stubs.server.StandIn

// Until App and Home compile, a parent made of the app component opens the tickets screen as HomeRouter does.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HitchhikeTest {
    private val standIn = StandIn().start(0).also { it.trustStore() }
    private lateinit var container: FrameLayout

    class Parent(app: AppComponent) : PrinonoComponent, AppComponent by app {
        override fun prinonoApi() = apiProvider().prinonoApi
    }

    @After
    fun tearDown() {
        Navigation.clearRouters()
        standIn.stop()
    }

    private fun waitFor(check: () -> Boolean) {
        for (i in 0 until 500) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (check()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out")
    }

    private fun openTickets(): ObnoBexRouter {
        val app = AppComponentImpl.builder().context(RuntimeEnvironment.getApplication()).build()
        app.apiProvider().centralLoginHelper.setAPIUrl(listOf(standIn.hostPort()))
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        container = FrameLayout(activity).also { activity.setContentView(it) }
        Navigation.clearRouters()
        Navigation.setActivity(activity)
        Navigation.setContainer(container)
        val router = ObnoBexRouter(Parent(app).obnoBexBuilder.build())
        router.interactor.run { attachRouter(router); onViewDetached() }
        Navigation.push(router, false)
        return router
    }

    @Test
    fun clientTicketsAreListedUnderTheFilterRow() {
        openTickets()
        val list = container.findViewById<RecyclerView>(R.id.rv_prinono_tickets)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        waitFor { container.findViewById<TextView?>(R.id.tv_prinono_client_ticket_origin) != null }
        assertEquals("Main St 1", container.findViewById<TextView>(R.id.tv_prinono_client_ticket_origin).text.toString())
    }

    @Test
    fun ticketInfoShowsTheClientsPhone() {
        standIn.state.getAsJsonArray("tickets")[0].asJsonObject.addProperty("phone", "+375291234567")
        val router = openTickets()
        waitFor { router.interactor.ticketsState.value.items.size == 2 }
        router.interactor.selectTime(11)
        waitFor { container.findViewById<TextView?>(R.id.tv_prinono_client_ticket_phone)?.text?.toString() == "+375291234567" }
        assertEquals("Station", container.findViewById<TextView>(R.id.tv_prinono_client_ticket_destination).text.toString())
    }
}
