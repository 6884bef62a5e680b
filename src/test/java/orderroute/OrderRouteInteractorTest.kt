/*
 * Builds the order-route component for order 7 from hand-made dependencies, after the order has
 * been put into DriverState's event queue. It then reads the route geometry that becomes available
 * once observers start. The route's start and end come from the order's first and last stops. The
 * distance of 2400 becomes the length "2.4". The primary points are the stops' lat/lon pairs, in
 * stop order.
 */
package orderroute

import android.app.Application
import app.driver.state.DriverState
import app.driver.state.Order
import app.driver.state.SettingsDriver
import com.google.android.gms.maps.model.LatLng
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.data.location.LocationMonitorImpl
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OrderRouteInteractorTest {

    @Test
    fun routeRunsFromThePickupThroughTheOrdersStops() {
        val app = RuntimeEnvironment.getApplication()
        val driverData = DriverState(app)
        val order = Gson().fromJson("""{"id": 7, "address": "A", "distance": 2400,
            "stops": [{"address": "A", "lat": 1, "lon": 2}, {"address": "B", "lat": 3, "lon": 4}]}""", Order::class.java)
        // The order must be in the queue before build() looks it up through orderId(7).
        driverData.eventQueue.update(2, listOf(order))
        val interactor = OrderRouteBuilder(object : OrderRouteDependencies {
            override fun driverState() = driverData
            override fun locationTracker() = LocationMonitorImpl(app, HiveBus())
            override fun settingsDriver() = SettingsDriver(app)
        }).orderId(7).build().component
        // routeGeometryFlow() is read right after this call; the !! fails the test if no value is
        // there yet.
        interactor.startObservers()
        val route = interactor.routeGeometryFlow().value!!
        // 2400 / 1000 = 2.4, so the length is shown in thousands of the distance unit.
        assertEquals(listOf("A", "B", "2.4"), listOf(route.start, route.end, route.routeLength))
        assertEquals(listOf(LatLng(1.0, 2.0), LatLng(3.0, 4.0)), route.primaryPoints)
    }
}
