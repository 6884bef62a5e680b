/*
 * Loads money operations page by page for the selected filter, turns each into a display item, and
 * lets the view expand an item with its payment details. loadReports reads the filter, fetches the
 * next page on IO, appends it on Main and emits refreshSignal. applyFilter stops running jobs,
 * empties the list, signals the view and starts loading again. loadOperationDetails collapses an
 * item, expands it, or fetches its details first. replaceItem then swaps the item in place and
 * emits its index on replacedIndexes.
 */
package transactions

import util.StringUtils
import app.config.AppConfig
import transactions.TransactionFilter as FilterType
import transactions.OperationItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import app.sheet.BaseController
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.Operation
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverplans.format
import ru.aldera.hivetaxidriverapp.ribs.transactions.TransactionsRouter
import java.math.BigDecimal

class TransactionsInteractor(
    private val moneyApi: MoneyApi,
    private val config: AppConfig,
    private val bus: HiveBus
) : BaseController(), TransactionsViewModel {
    /**
     * Looked up through requireRouter on every access rather than stored.
     */
    private val router get() = requireRouter<TransactionsRouter>()

    /**
     * While this job is active, further loadReports calls return at once, so only one page request
     * runs at a time.
     */
    private var reportsJob: Job? = null
    /**
     * Same guard for detail requests: a tap during a running request is ignored.
     */
    private var detailsJob: Job? = null
    private val operations: ArrayList<OperationItem> = ArrayList()
    /**
     * Unlimited extra buffer lets emit and tryEmit go through without waiting for collectors; with
     * replay 0, a collector that subscribes later misses earlier signals.
     */
    private val refreshSignal: MutableSharedFlow<Any> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = Integer.MAX_VALUE
    )
    private val replacedIndexes: MutableSharedFlow<Int> = MutableSharedFlow(
        replay = 0,
        extraBufferCapacity = Integer.MAX_VALUE
    )
    /**
     * Read at the start of each page load to pick the report type sent to the API.
     */
    private val filterTypeState = MutableStateFlow(FilterType.ALL)

    override fun loadReports() {
        if (reportsJob?.isActive == true) return
        reportsJob = viewState.launch {
            // ALL maps to 1, REPLENISHMENTS to 2 and WITHDRAWALS to 3.
            val reportType = when (filterTypeState.value) {
                FilterType.ALL -> 1
                FilterType.REPLENISHMENTS -> 2
                FilterType.WITHDRAWALS -> 3
            }
            // A null result from a failed request appends nothing and emits no refresh.
            fetchOperations(reportType)?.map { it.toOperationItem() }?.let { operations ->
                withContext(Dispatchers.Main) {
                    this@TransactionsInteractor.operations.addAll(operations)
                    refreshSignal.emit(Any())
                }
            }
        }
    }

    private suspend fun fetchOperations(reportType: Int): List<Operation>? {
        // Next page starts after the last loaded operation
        val cursor = withContext(Dispatchers.Main) {
            // The first page gets a null cursor; after that the id of the last loaded item is
            // sent.
            if (operations.isEmpty()) null else operations.last().id
        }
        return withContext(Dispatchers.IO) {
            try {
                // Pages are requested 15 operations at a time.
                moneyApi.getPayments(reportType, 15, cursor).operations
            } catch (e: Exception) {
                e.printStackTrace()
                // The error is shown through the router and null is returned to the caller.
                router.showLoadError()
                null
            }
        }
    }

    /**
     * Positive costs get a leading "+", for example a cost of 150 becomes "+" followed by its
     * formatted amount. Zero and negative costs are formatted without the added sign. Payment
     * details start empty and collapsed and are filled in by loadOperationDetails.
     */
    private fun Operation.toOperationItem() = OperationItem(
        id = operationId,
        earnings = if (operationCost > BigDecimal.ZERO) "+${operationCost.format(
            currencySymbol = config.currency,
            decimalDigits = 2,
            withoutExtraZeros = true
        )}" else operationCost.format(
            currencySymbol = config.currency,
            decimalDigits = 2,
            withoutExtraZeros = true
        ),
        date = StringUtils.removePrefix(LocalDateTime.parse(dateTime).toString("dd MMM yyyy"), "0"),
        paymentTypeName = null,
        paymentSubmission = null,
        withDetails = false
    )

    /**
     * Registers on the bus, then loads the first page.
     */
    override fun didBecomeActive() {
        bus.register(this)
        loadReports()
    }

    /**
     * Unregisters from the bus before the base class cancels the scope.
     */
    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun getUpdates() = refreshSignal

    fun getFilterType(): MutableStateFlow<FilterType> = filterTypeState

    override fun goBack() {
        Navigation.back(router)
    }

    fun getRefreshSignal(): MutableSharedFlow<Any> = refreshSignal

    fun getReplacedIndexes(): MutableSharedFlow<Int> = replacedIndexes

    override fun getOperations() = operations

    override fun getIndexUpdates() = replacedIndexes

    /**
     * Jobs are cancelled first, so that the active check in loadReports lets the new load start.
     * The refresh after clearing shows the empty list before new pages arrive.
     */
    override fun applyFilter(filterType: FilterType) {
        reportsJob?.cancel()
        detailsJob?.cancel()
        filterTypeState.value = filterType
        operations.clear()
        refreshSignal.tryEmit(value = Any())
        loadReports()
    }

    override fun loadOperationDetails(operationId: Long) {
        if (detailsJob?.isActive == true) return
        detailsJob = viewState.launch {
            val operationIndex = operations.indexOfFirst { it.id == operationId }
            if (operationId <= -1L) return@launch
            val operation = try {
                operations[operationIndex]
            } catch (e: IndexOutOfBoundsException) {
                return@launch
            }
            // Three cases: an expanded item collapses; an item whose details are already held
            // expands without a request; otherwise the details are fetched and the item expands.
            if (operation.withDetails) {
                replaceItem(
                    item = operation.copy(withDetails = false),
                    index = operationIndex
                )
            } else if (operation.paymentTypeName != null) {
                replaceItem(
                    item = operation.copy(withDetails = true),
                    index = operationIndex
                )
            } else {
                // On failure the block yields null, and the item stays unchanged.
                withContext(Dispatchers.IO) {
                    try {
                        moneyApi.getPaymentDetails(operationId)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        router.showLoadError()
                        null
                    }
                }?.let { details ->
                    replaceItem(
                        item = operation.copy(
                            paymentTypeName = details.operationPaymentTypeName,
                            paymentSubmission = details.operationPaymentSubmission,
                            withDetails = true
                        ),
                        index = operationIndex
                    )
                }
            }
        }
    }

    /**
     * Checks that the item at the index still has the same id, because the list may have been
     * cleared or reloaded while the request ran. On a mismatch or an out-of-range index nothing is
     * replaced and no index is emitted.
     */
    private suspend fun replaceItem(
        item: OperationItem,
        index: Int
    ) {
        withContext(Dispatchers.Main) {
            val replaceable = try {
                operations[index]
            } catch (e: IndexOutOfBoundsException) {
                e.printStackTrace()
                null
            }
            if (replaceable?.id == item.id) {
                operations[index] = item
                replacedIndexes.emit(index)
            }
        }
    }
}
