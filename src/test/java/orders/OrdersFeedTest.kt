/*
 * Checks OrdersFeed, started on a fresh HiveBus with a DriverState and a default AppConfig: each
 * posted order lands in the channel named by the post, and an update replaces the order instead of
 * adding a copy. Trace: order 1 to channel 0 and order 2 to channel 1 give counts 1 and 1; the
 * update of order 1 keeps channel 0 at 1 and its status reads 2; removing order 1 leaves 0 and 1.
 */
package orders

import android.app.Application
import app.driver.state.DriverState
import app.driver.state.Order
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderAdded
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrdersFeedTest {

    @Test
    fun pushesKeepOneCopyOfEachOrderInItsChannel() {
        val driverData = DriverState(RuntimeEnvironment.getApplication())
        val bus = HiveBus().also { OrdersFeed(driverData, it, app.config.AppConfig()).start() }
        bus.post(BusOrderAdded(Order(1, 1), 0))
        bus.post(BusOrderAdded(Order(2, 7), 1))
        bus.post(BusOrderUpdated(Order(1, 2), 0))
        assertEquals(listOf(1, 1), listOf(driverData.eventQueue.getOrderCount(0), driverData.eventQueue.getOrderCount(1)))
        assertEquals(2, driverData.eventQueue.findOrder(1, 0).status)
        bus.post(BusOrderRemoved(1))
        assertEquals(listOf(0, 1), listOf(driverData.eventQueue.getOrderCount(0), driverData.eventQueue.getOrderCount(1)))
    }
}
