/*
 * Shows one order's route on a map sheet and moves the camera with the driver. startObservers
 * reads the order from the driver state's store once, builds the route geometry from its stops and
 * then follows the location flow. If the order is no longer in the store, the sheet detaches
 * itself.
 */
package orderroute

import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import app.routegeometry.RouteGeometry
import app.sheet.BaseController
import app.state.AppState
import camera.CameraState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import java.util.Locale

/**
 * The order's route on the map (pickup to last stop) and the driver's position as the camera follows it.
 */
class OrderRouteInteractor(
    private val orderId: Long,
    private val driverData: DriverState,
    private val locationTracker: LocationTracker,
    private val settingsDriver: SettingsDriver
) : BaseController(), OrderRouteViewModel {

    private val geometry = MutableStateFlow<RouteGeometry?>(null)
    private val camera = MutableStateFlow<CameraState?>(null)

    override fun mapType() = settingsDriver.selectedMapName

    override fun osmTileUrl(): String? = null

    /**
     * The last known fix is used as the first camera position, and it can be null.
     */
    override fun initialCameraState() = locationTracker.getPrimaryFix()

    override fun routeGeometryFlow() = geometry

    override fun cameraStateFlow() = camera

    override fun startObservers() {
        // The route is read only once, so later changes to the order do not redraw it.
        val order = driverData.eventQueue.findOrder(orderId) ?: return dismiss()
        val points = order.stops.map { LatLng(it.lat, it.lon) }
        // The distance shows with one decimal after dividing by 1000, so 8040 gives "8.0". Stops
        // without an address are labelled with an empty string.
        geometry.value = RouteGeometry(order.address, order.stops.lastOrNull()?.address,
            "%.1f".format(Locale.US, order.distance / 1000), null, points, null,
            ArrayList(order.stops.map { (it.address ?: "") to LatLng(it.lat, it.lon) }))
        // Only good fixes move the camera, and collection runs in viewState, so it stops when that
        // scope ends.
        locationTracker.getLocationFlow().onEach { if (it is AppState.GoodLocation) camera.value = it.location }.launchIn(viewState)
    }

    override fun dismiss() = Navigation.detach(requireRouter())
}
