/*
 * Lists what the order screen's view can ask of its controller: navigation requests, chat and
 * discharging actions, and flows of GPS/network status, chat state and dialog events for the view
 * to collect.
 */
package app.quanetro.chat

import kotlinx.coroutines.flow.Flow
import app.sheet.BaseContract
import status.GpsStatus

/**
 * Screen contract between the quanetro view and QuanetroInteractor.
 */
interface QuanetroContract : BaseContract {
    fun openOrderScreen(orderId: Long)
    fun isNetworkError(): Boolean

    fun observeChatJoined(): Flow<Boolean?>
    fun showIdleNotAvailable()
    fun openOrderDetails()
    fun observeDialogTrigger(): Flow<Any?>
    fun requestLocationSettings()
    fun openOrderEta(orderId: Long)
    /**
     * The one order this screen is bound to; calls that take no id act on it.
     */
    val orderId: Long

    fun toggleDischarging()
    fun showFinishOrderError()
    fun showOrderIfJoined()
    fun closeRouter()
    val gpsStatus: Flow<GpsStatus>
    val orderIdFlow: Flow<Long>
    fun hideOrderDialog()
    fun canOpenChat(): Boolean
    fun updateOrder(orderId: Long, cantEdit: Boolean)

    fun connectChat()
    fun showOrderReady(orderId: Long)

    fun isLocationReady(): Boolean
    fun observeChatJoinedFlag(): Flow<Boolean>
    fun isChatEnabled(): Boolean
}
