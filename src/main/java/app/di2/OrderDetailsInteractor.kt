/*
 * Controller for one order's details: it exposes the order id it was built with, and on back it
 * removes its OrderDetailsRouter from Navigation.
 */
package app.di2

import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouter

class OrderDetailsInteractor(
    private val orderId: Long,
): BaseController(), OrderDetailsListener {
    override val order_id: Long
        get() = orderId

    override fun back() {
        Navigation.removeRouter(requireRouter<OrderDetailsRouter>())
    }
}
