package orderroute

import app.routegeometry.RouteGeometry
import app.sheet.BaseContract
import camera.CameraState
import kotlinx.coroutines.flow.Flow

/**
 * The order route map sheet: the map to build, the route to draw and where to point the camera.
 */
interface OrderRouteViewModel : BaseContract {

    fun mapType(): String

    fun osmTileUrl(): String?

    fun initialCameraState(): CameraState?

    fun routeGeometryFlow(): Flow<RouteGeometry?>

    fun cameraStateFlow(): Flow<CameraState?>

    fun startObservers()

    fun dismiss()
}
