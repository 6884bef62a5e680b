package transactions

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow

/** The balance operations list: pages of operations, a filter, and an operation's details on tap. */
interface TransactionsViewModel : BaseContract {
    fun loadReports()
    fun getUpdates(): Flow<Any>
    fun goBack()
    fun getOperations(): List<OperationItem>
    fun getIndexUpdates(): Flow<Int>
    fun applyFilter(filterType: TransactionFilter)
    fun loadOperationDetails(operationId: Long)

    val transactions: List<OperationItem> get() = getOperations()
    val dataChanges: Flow<Any> get() = getUpdates()
    val itemChanges: Flow<Int> get() = getIndexUpdates()
    fun selectTransaction(operationId: Long) = loadOperationDetails(operationId)
    fun onBack() = goBack()
    fun loadMore() = loadReports()
}

/** Which operations the list shows. */
enum class TransactionFilter { ALL, REPLENISHMENTS, WITHDRAWALS }

/** One operation row; the payment details are filled in when it is first opened. */
data class OperationItem(
    val id: Long,
    val earnings: String,
    val date: String,
    val paymentTypeName: String?,
    val paymentSubmission: String?,
    val withDetails: Boolean,
)
