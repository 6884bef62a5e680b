/*
 * Defines what the order-work view reads and calls. It offers the current order both as a direct
 * property and as flows the view collects, plus flags that decide which controls appear, and
 * handlers for the driver's taps and the view's readiness.
 */
package orderwork

import app.driver.state.Order
import app.sheet.BaseContract
import camera.CameraState
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_RoutePartInfo
import status.GpsStatus

/** What the order-work view reads and calls: the order, its timer, map and route, and the driver's actions. */
interface OrderWorkViewModel : BaseContract {
    /**
     * A direct read for one-off checks; orderFlow is the stream the view follows for changes.
     */
    val order: Order?
    fun orderFlow(): Flow<Order?>
    /**
     * Carries the combined GPS and network state, not the order's status.
     */
    fun orderStateFlow(): Flow<GpsStatus>
    fun panelStateFlow(): Flow<Boolean>
    fun timerFlow(): Flow<Long>
    fun routeFlow(): Flow<ArrayList<WS_RoutePartInfo>?>
    fun mapStateFlow(): Flow<CameraState?>
    fun locationFlow(): Flow<CameraState?>
    fun mapType(): String
    fun osmUrl(): String?
    fun getLocationPoint(): CameraState?
    fun currentLocationPoint(): CameraState?
    fun shouldShowFab(): Boolean
    fun isTimeEditable(): Boolean
    fun isBonusEditable(): Boolean
    fun canShowSetTime(): Boolean
    fun isCancelAllowed(): Boolean
    fun isRouteFirstPrimary(): Boolean
    fun distanceToPickup(): String
    fun onViewReady()
    fun openNavigator()
    fun onNavigatorClick()
    fun onSetTimeDelay()
    fun onActionConfirmed()
    fun onCancelOrder()
    fun onConfirm()
    fun openCalls()
    fun onCancel()
}
