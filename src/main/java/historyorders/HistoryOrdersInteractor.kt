/*
 * Pages through order history between startDate and endDate and turns each OrderItem into a
 * RideSummary with a formatted date and cost. loadOrders runs at most one fetch at a time and
 * passes the last loaded order as the cursor. Each page is appended to both loadedOrders and
 * items, then announced through updates so views can re-read getItems.
 */
package historyorders

import androidx.compose.runtime.internal.StabilityInferred
import kotlinx.coroutines.Dispatchers
import app.config.AppConfig
import java.math.RoundingMode
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import app.ui.ride.RideSummary
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.OrderItem
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.Orders
import ru.aldera.hivetaxidriverapp.ribs.driverplans.NumberFormatUtils
import ru.aldera.hivetaxidriverapp.ribs.historyorders.HistoryOrdersRouter
import app.sheet.BaseController

@StabilityInferred(parameters = 0)
class HistoryOrdersInteractor(
    private val startDate: LocalDateTime,
    private val endDate: LocalDateTime,
    private val config: AppConfig,
    private val moneyApi: MoneyApi
) : BaseController(), HistoryOrdersInteractorContract {

    // --- API ---

    private suspend fun fetchOrders(): Orders? = withContext(Dispatchers.IO) {
        // Any failure is logged and turned into null, so loadOrders returns without marking the
        // end and a later call retries the same page.
        try {
            // The cursor is the dateTime string of the last loaded order, or endDate before the
            // first page; 20 is the page size.
            val lastDate = loadedOrders.lastOrNull()?.dateTime ?: endDate.toString()
            moneyApi.getOrders(startDate.toString(), endDate.toString(), lastDate, 20)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    // --- MAPPER ---

    private fun toHistoryItem(it: OrderItem): RideSummary {
        val dateTime = LocalDateTime.parse(it.dateTime).toString("dd MMM HH:mm")
        val moneyBig = it.cost

        val currency = config.currency
        val formattedString = NumberFormatUtils.getNumberFormat(moneyBig, "<this>")
            .format(moneyBig.setScale(2, RoundingMode.HALF_UP))
        val stringBuilder = StringBuilder(formattedString)
        // The length check keeps the size-2 index valid; "12,5" has ',' as its second-to-last char
        // and becomes "12,50", while "12,50" is kept as is.
        if (formattedString.length > 1) {
            val chars = formattedString.toCharArray()
            // a single digit after the separator gets padded to two
            if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.') {
                stringBuilder.append("0")
            }
        }
        if (currency != null) {
            stringBuilder.append(" $currency")
        }
        val money = stringBuilder.toString()

        return RideSummary(
            rideId = it.orderId,
            date = dateTime,
            address = it.address,
            cost = money
        )
    }

    private val loadedOrders = mutableListOf<OrderItem>()

    private val items = mutableListOf<RideSummary>()
    /**
     * Returns the backing list itself, which grows as pages arrive.
     */
    override fun getItems(): List<RideSummary> = items

    private var allLoaded = false

    private var loadJob: Job? = null

    override fun loadOrders() {
        // Skips once an empty page has been seen or while a fetch is running, so the same page is
        // never requested twice at once.
        if (allLoaded || loadJob?.isActive == true) return

        loadJob = viewState.launch {
            val orders = fetchOrders() ?: return@launch

            // An empty page marks the end, but updates still fires for it.
            if (orders.orders.isEmpty()) allLoaded = true

            loadedOrders.addAll(orders.orders)
            items.addAll(orders.orders.map(::toHistoryItem))

            // Tells observers to re-read getItems; updates has no replay, so a signal sent with no
            // subscriber is lost.
            updates.emit(Any())
        }
    }

    override fun openOrderDetails(orderId: Long) {
        router.openOrderDetails(orderId)
    }

    override fun didBecomeActive() {
        loadOrders()
    }

    val updates = MutableSharedFlow<Any>()
    override fun observeUpdates(): Flow<Any> = updates

    override fun navigateBack() {
        Navigation.back(router)
    }

    private val router: HistoryOrdersRouter
        get() = requireRouter()
}
