/*
 * Contract the order-details view uses: a nullable order stream and dismissal.
 */
package app.dornevia

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import order.OrderModel

interface DorneViaContract: BaseContract {

    val state: Flow<OrderModel?>

    fun onDismiss()
}
