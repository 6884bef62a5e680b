/*
 * Drives the order screen for one order id: view calls are turned into QuanetroRouter navigation,
 * order data is read from driverData.eventQueue, and state is published as flows the view
 * collects. Bus events reach the @Subscribe handlers only between didBecomeActive, which registers
 * on the bus, and cancelScope, which unregisters. Those handlers keep gpsStatus, a combined
 * network and GPS status, and chatJoinedState current, while chatJoinedFlag is re-read from driver
 * state on each time-stream tick. Opening the chat takes two steps: connectChat uses a stored URL
 * or sends WSOrderChat, and a BusGetChat event later leads to openChat.
 */
package app.quanetro.chat

import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.squareup.otto.Subscribe
import app.config.AppConfig
import app.driver.state.DriverState
import app.driver.state.SettingsDriver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import app.location.LocationTracker
import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.JoinedChatNotFoundException
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderChat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.BusConnectionStateChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverPlansDeactivated
import ru.aldera.hivetaxidriverapp.domain.bus.BusGetChat
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewGood
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderRemoved
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersDischarging
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter
import ru.aldera.hivetaxidriverapp.ribs.quanetro.QuanetroRouter
import status.GpsStatus.GPS_ERROR
import status.GpsStatus.GPS_OK
import status.GpsStatus.NETWORK_ERROR
import status.GpsStatus.NETWORK_OK
import app.theme.TimeUtils
import ui.validateaddress.ValidateAddressPresenter

class QuanetroInteractor(
    override val orderId: Long,
    private val driverData: DriverState,
    private val config: AppConfig,
    private val settingsDriver: SettingsDriver,
    private val locationMonitor: LocationTracker,
    private val centralLoginHelper: CentralLoginHelper,
    private val bus: HiveBus
) : BaseController(), QuanetroContract, ValidateAddressPresenter.ValidateAddressCallback {
    /**
     * Looked up through requireRouter on every access rather than stored in a field.
     */
    private val quanetroRouter: QuanetroRouter get() = requireRouter<QuanetroRouter>()
    /**
     * This is the shared time stream, not an id source; didBecomeActive uses each emission only as
     * a tick.
     */
    override val orderIdFlow = TimeUtils.instance.timeStream
    /**
     * Starts at GPS_OK; the bus handlers let NETWORK_ERROR hide GPS changes and let GPS_ERROR
     * survive a reconnect.
     */
    override val gpsStatus = MutableStateFlow(GPS_OK)

    /**
     * One slot of extra buffer lets tryEmit succeed while a collector is busy; a second emit
     * before the first is taken is dropped, and with no subscriber the value is lost.
     */
    private val dialogTrigger = MutableSharedFlow<Any?>(extraBufferCapacity = 1)

    /**
     * Blocks repeated connectChat calls while a chat URL is pending; only openChat clears it.
     */
    private var chatRequested: Boolean = false
    /**
     * Carries the order's isDischarging value, null while unknown or after plans are deactivated.
     */
    val chatJoinedState = MutableStateFlow<Boolean?>(null)
    /**
     * Seeded once from driver state and then re-checked on every orderIdFlow emission in
     * didBecomeActive.
     */
    val chatJoinedFlag = MutableStateFlow(driverData.hasJoinedChat(orderId))
    override fun observeChatJoinedFlag() = chatJoinedFlag

    override fun openOrderScreen(orderId: Long) {
        quanetroRouter.showIdleNotAvailableDialog(orderId)
    }

    override fun isNetworkError(): Boolean {
        return gpsStatus.value == NETWORK_ERROR
    }

    override fun observeChatJoined(): Flow<Boolean?> = chatJoinedState

    override fun showIdleNotAvailable(): Unit =
        Navigation.navigate("TAG_DIALOG_IDLE_NOT_AVAILABLE")

    override fun openOrderDetails() {
        quanetroRouter.showQuanetroMenu(orderId)
    }

    override fun observeDialogTrigger(): Flow<Any?> = dialogTrigger

    override fun requestLocationSettings() {
        // With no current activity the settings check is skipped without notice.
        val activity = Navigation.currentActivity() ?: return

        val exceptionHandler = ResolvableExceptionHandler(activity)
        val locationRequest = LocationRequest.create().apply {
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

        val settingsClient = LocationServices.getSettingsClient(activity)
        val builder = LocationSettingsRequest.Builder().addLocationRequest(locationRequest)
            .setAlwaysShow(true)
        val settings = settingsClient.checkLocationSettings(builder.build())
        // Only resolvable failures go to the handler, which can open the system dialog; success
        // and other failures are ignored.
        settings.addOnFailureListener { exception ->
            if (exception is ResolvableApiException) exceptionHandler(exception)
        }
    }

    override fun openOrderEta(orderId: Long) {
        quanetroRouter.showOrderWork(orderId)
    }

    override fun toggleDischarging() {
        // A missing order makes this a no-op; the local flag is not flipped here, so
        // chatJoinedState changes only when BusOrdersDischarging arrives.
        val order = driverData.eventQueue.getOrder(orderId) ?: return
        WSOrdersDischarging.request(order.id, !order.isDischarging)
    }

    override fun showFinishOrderError() {
        quanetroRouter.showValidateFinishOrderError(config.finishOrderMessage())
    }

    override fun showOrderIfJoined() {
        val order = driverData.eventQueue.getOrder(orderId)
        // showCalls gets the id only when the order exists and allows calls, otherwise null.
        quanetroRouter.showCalls(if (order?.isCallAvailable() == true) {
            orderId
        } else null)
    }

    override fun didBecomeActive() {
        // Registering before the coroutine starts lets bus events change state before the initial
        // lookup finishes.
        bus.register(this)
        viewState.launch {
            val order = driverData.eventQueue.findOrder(orderId, 2)
            order?.let {
                // When no order is found, chatJoinedState keeps its current value, null on a first
                // activation.
                chatJoinedState.emit(it.isDischarging)
            }
            // collect suspends for the life of viewState, so this block never finishes while the
            // scope lives.
            orderIdFlow.collect {
                val hasJoined = driverData.hasJoinedChat(orderId)
                // For example, after the driver joins, the next tick turns the flag from false to
                // true, and the observeChatJoinedFlag collector sees a single change.
                if (chatJoinedFlag.value != hasJoined) chatJoinedFlag.value = hasJoined
            }
        }
    }

    override fun cancelScope() {
        // Unregistering first stops bus handlers from running while the base scope is torn down.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun closeRouter() {
        Navigation.detachRouter(quanetroRouter)
    }

    override fun hideOrderDialog() {
        quanetroRouter.showMainScreen()
    }

    override fun onAddressValidated() {
        // Each validation is emitted once (a state set and cleared at once would be conflated away).
        dialogTrigger.tryEmit(Any())
    }

    override fun canOpenChat(): Boolean {
        // The config switch overrides all else; otherwise either the order allows chat or a joined
        // chat is already recorded.
        if (!config.orderChatAllowed) return false
        return driverData.eventQueue.getOrder(orderId)?.isChatAvailable() == true ||
            driverData.hasJoinedChat(orderId)
    }

    override fun updateOrder(orderId: Long, cantEdit: Boolean) {
        // A missing order and an order without an address both return to the main screen; cantEdit
        // is passed on as isInDestination.
        if (driverData.eventQueue.getOrder(orderId)?.address == null) {
            quanetroRouter.showMainScreen()
        } else {
            quanetroRouter.showValidateAddress(
                orderId = orderId,
                isInDestination = cantEdit
            )
        }
    }

    @Subscribe
    fun onBusConnectionStateChanged(event: BusConnectionStateChanged) {
        // Trace: after GPS_ERROR, a reconnect keeps GPS_ERROR; after NETWORK_ERROR, a reconnect
        // gives NETWORK_OK, and the next location event then sets GPS_OK or GPS_ERROR.
        if (event.isConnecting) {
            if (gpsStatus.value == GPS_ERROR) return
            gpsStatus.value = NETWORK_OK
        } else {
            gpsStatus.value = NETWORK_ERROR
        }
    }

    @Subscribe
    fun onBusDriverPlansDeactivated(event: BusDriverPlansDeactivated) {
        chatJoinedState.tryEmit(null)
    }

    @Subscribe
    fun onBusLocationNewBad(bad: BusLocationNewBad?) {
        // While the network is down, location events are ignored so the network error stays shown.
        if (gpsStatus.value == NETWORK_ERROR) return
        gpsStatus.value = GPS_ERROR
    }

    @Subscribe
    fun onBusLocationNewGood(good: BusLocationNewGood?) {
        if (gpsStatus.value == NETWORK_ERROR) return
        gpsStatus.value = GPS_OK
    }

    @Subscribe
    fun onBusOrderRemoved(event: BusOrderRemoved) {
        // Removal events for other orders are ignored.
        if (event.orderId == orderId) {
            quanetroRouter.showMainScreen()
            // Takes the first of the driver's orders with status 2, 3 or 4; if there is none, the
            // main screen stays.
            val order = driverData.eventQueue.myOrders().firstOrNull {
                it.status in 2..4
            } ?: return
            val distributionEnabled = settingsDriver.distributionMode()
            // If no OrdersRouter is registered under its simple class name, nothing more happens.
            Navigation.findRouter<OrdersRouter>(OrdersRouter::class.java.simpleName)?.let {
                // Without distribution mode the order opens by status; with it, it opens in the list.
                if (!distributionEnabled) {
                    when (order.status) {
                        2, 3 -> {
                            it.showOrder(order.id)
                        }

                        4 -> {
                            it.showActiveOrder(order.id)
                        }

                        else -> {}
                    }
                } else {
                    it.showOrderInList(order.id)
                }
            }
        }
    }

    @Subscribe
    fun onBusOrdersDischarging(event: BusOrdersDischarging) {
        // StateFlow tryEmit always succeeds, so this simply sets the value.
        chatJoinedState.tryEmit(event.isDischarging)
    }

    @Subscribe
    fun onChatGetUrl(event: BusGetChat) {
        // Any BusGetChat opens the chat, whether or not connectChat asked for it, and so also
        // clears chatRequested.
        openChat(event.connectionPath)
    }

    override fun connectChat() {
        // A second call while the URL is still pending does nothing.
        if (chatRequested) return
        chatRequested = true
        val baseUrl: String
        try {
            baseUrl = driverData.getChatUrl(orderId)
        } catch (e: JoinedChatNotFoundException) {
            WSOrderChat.request(orderId)
            return
        }
        openChat(baseUrl)
    }

    override fun showOrderReady(orderId: Long) {
        quanetroRouter.showOrderFinish(orderId)
    }

    private fun openChat(connectionPath: String) {
        val baseUrl = centralLoginHelper.getWssChatUrl()
        // The WSS base URL and the connection path are joined with no separator, so any slash must
        // come from one of them.
        quanetroRouter.showChat(orderId, "$baseUrl$connectionPath")
        // Cleared after the chat is shown so that a later connectChat can open it again.
        chatRequested = false
    }

    override fun isLocationReady(): Boolean {
        return locationMonitor.isActive()
    }

    override fun isChatEnabled(): Boolean = config.chatEnabled
}
