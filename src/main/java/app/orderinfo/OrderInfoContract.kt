package app.orderinfo

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import order2.OrderUi

/**
 * What the order info sheet shows and the actions its buttons call.
 */
interface OrderInfoContract : BaseContract {

    val orderFlow: Flow<OrderUi?>

    fun onAcceptClick()

    fun onDeclineClick()

    fun onOrderDetails()

    fun onDismiss()
}
