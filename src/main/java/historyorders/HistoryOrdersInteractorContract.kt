/*
 * Screen contract for reading loaded rides, requesting the next page, watching update signals,
 * opening ride details or going back.
 */
package historyorders

import kotlinx.coroutines.flow.Flow
import app.ui.ride.RideSummary
import app.sheet.BaseContract

interface HistoryOrdersInteractorContract: BaseContract {
    fun getItems(): List<RideSummary>
    fun loadOrders()
    fun openOrderDetails(orderId: Long)
    fun observeUpdates(): Flow<Any>
    fun navigateBack()
}
