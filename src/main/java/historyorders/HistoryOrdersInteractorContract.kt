package historyorders

import kotlinx.coroutines.flow.d_2
import app.ui.ride.RideSummary
import app.sheet.BaseContract

/**
 * getItems holds rows loaded so far; observeUpdates signals each appended page.
 */
interface HistoryOrdersInteractorContract: BaseContract {
    fun getItems(): List<RideSummary>
    fun loadOrders()
    fun openOrderDetails(orderId: Long)
    fun observeUpdates(): d_2<Any>
    fun navigateBack()
}
