/*
 * Opens the route editor on order 501 inside an OrderHost, which signs in to a StandIn server and
 * hosts screens in an activity. The test removes one stop through the list UI and saves. Saving
 * sends the edited route over order.edit-route and pops the editor from Navigation, as the
 * listener in open does. A host is built per test instance and stopped after each test.
 */
package ru.aldera.hivetaxidriverapp.ribs.briberen

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.briberen.BribeRenInteractor
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BribeRenTest {
    private val host = OrderHost()

    @After
    fun tearDown() = host.stop()

    companion object {
    /** Opens the route editor on order 501's route, saving as the taximeter's menu does: the edited route goes to the server. */
    fun open(host: OrderHost): BribeRenRouter {
        val order = host.app.driverState().eventQueue.findOrder(501)
        // ArrayList copies the route list, so removals in the editor don't change
        // order.info.route.
        val component = host.parent.bribeRenBuilder().enabled(true).addresses(ArrayList(order.info.route))
            .callback(object : BribeRenInteractor.Listener {
                override fun onAddressesSaved(addresses: ArrayList<WS_Address>) {
                    WSOrderEditRoute.request(501, addresses)
                    Navigation.popRouterByTag(BribeRenRouter::class.simpleName!!)
                }
                override fun onClose() {
                    Navigation.popRouterByTag(BribeRenRouter::class.simpleName!!)
                }
            }).build()
        // The interactor gets its router and becomes active before Navigation pushes the router
        // and builds its view.
        return BribeRenRouter(component).apply {
            interactor.attachRouter(this)
            interactor.didBecomeActive()
            Navigation.pushRouter(this)
        }
    }
    }

    @Test
    fun aRemovedStopLeavesTheRouteSentToTheServer() {
        val router = open(host)
        val list = host.container.findViewById<RecyclerView>(R.id.aa_list)
        // The second row's holder is polled for while the looper idles, since rows exist only
        // after the list has laid out.
        val second = host.await("rows") { list.findViewHolderForAdapterPosition(1) }
        second.itemView.findViewById<View>(R.id.view_item_edit_address_editable_remove).performClick()
        // Waits until the interactor's list has shrunk to a single stop before saving.
        host.await("one stop") { router.interactor.addresses.takeIf { it.size == 1 } }
        host.container.findViewById<View>(R.id.ib_choose_address_success).performClick()
        // The server must receive only the first stop, and the editor must be gone from
        // Navigation.
        val route = host.sent("order.edit-route").getAsJsonArray("route")
        assertEquals(listOf("Main St 1"), route.map { it.asJsonObject.get("formatted").asString })
        assertFalse(Navigation.hasRouter(BribeRenRouter::class.simpleName!!))
    }
}
