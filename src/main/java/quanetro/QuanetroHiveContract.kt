/*
 * Defines what the quanetro view may ask of its controller, which QuanetroHiveInteractor
 * implements. It covers navigation commands, one-shot queries such as the tile URL and GPS state,
 * and flows of GPS status, discharging, chat membership, camera position and refresh events.
 */
package quanetro

import status.GpsStatus
import camera.CameraState
import app.sheet.BaseContract
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator
import kotlinx.coroutines.flow.Flow

/**
 * Operations the quanetro view calls on its interactor. The returned flows are collected by the
 * view.
 */
interface QuanetroHiveContract: BaseContract {

    val orderId: Long
    fun showOrder(id: Long)
    fun showDeclineDialog()
    fun toggleDischarging()
    fun requestLocationSettings()
    fun openOrderDetails()
    fun showValidateFinishOrderError()
    fun isNetworkError(): Boolean
    fun getTilesUrl(): String?
    fun getSelectedMapName(): String
    fun openRoutePlan()
    fun onRideChanged(id: Long, theRide: FareCalculator, oldRide: FareCalculator?)
    fun clearRouter()
    fun observeGpsStatus(): Flow<GpsStatus>
    /**
     * Emits null while the discharging state of the order is not known.
     */
    fun observeDischarging(): Flow<Boolean?>
    fun showChat()
    fun observeChatJoined(): Flow<Boolean?>
    fun resumeOrders()
    fun getLocationOnMapFlow(): Flow<CameraState?>
    fun getRouteInfo(): QuanetroHiveComponent
    /**
     * The implementation looks up the order by this id, not by orderId.
     */
    fun onRouteChanged(id: Long, disallowEditEmptyRoute: Boolean)
    fun resetRouter()
    fun observeRefresh(): Flow<Any?>
    fun loadChatUrl()
    fun getOrderIds(): Flow<Long>
    fun isChatAvailable(): Boolean
    fun isGpsEnabled(): Boolean
}
