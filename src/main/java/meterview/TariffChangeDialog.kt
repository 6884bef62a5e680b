package meterview

import ru.aldera.hivetaxidriverapp.App

/**
 * The ride's finish step of both taximeters: without a location fix GPS is reported unavailable, without a computed
 * fare the finish is rejected, a route with a destination goes to the destination check (editable as the server's
 * config allows), otherwise the ride is finished.
 */
class TariffChangeDialog {
    fun show(listener: TaximeterListener, orderId: Long) {
        val app = App.instance.appComponent
        val order = app.driverState().eventQueue.getOrder(orderId) ?: return
        when {
            app.locationTracker().getPrimaryFix() == null -> listener.onGpsNotAvailable()
            order.fare.get() == null -> listener.onReject()
            order.stops.size > 1 -> listener.onQuanetroChanged(orderId, !app.appConfig().isAddressEditEnabled)
            else -> listener.onFinishRide()
        }
    }
}
