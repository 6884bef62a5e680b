/*
 * Sends the driver's lateness for one order over the socket and closes the late-arrival sheet
 * through its router.
 */
package latearrival

import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalRouter

class OrderLateArrivalInteractor(private val orderId: Long) : BaseController(), OrderLateArrivalViewModel {
    private val router get() = requireRouter<OrderLateArrivalRouter>()

    /** Tells the server how many minutes late the driver will be, then closes the sheet. */
    override fun setLateMinutes(minutes: Int) {
        WSOrderLate.request(orderId, minutes)
        router.dismissSheet()
    }

    override fun dismiss() {
        // Detaches the router, whereas setLateMinutes asks the router to dismiss the sheet.
        Navigation.detach(router)
    }

    object WSOrderLate : WSRequest("order.late") {
        /**
         * The "order.late" message carries the values under the keys orderId and minutes.
         */
        fun request(orderId: Long, minutes: Int) = send(mapOf("orderId" to orderId, "minutes" to minutes))
    }
}
