/*
 * Loads one order's details from MoneyApi when the screen becomes active and exposes them to the
 * view as a nullable flow. didBecomeActive fetches the OrderInfo on the IO dispatcher, maps it to
 * an OrderModel through buildOrderDetails, and writes the result to stateFlow. The state stays
 * null until a fetch succeeds. onDismiss closes the screen.
 */
package app.dornevia

import app.config.AppConfig
import app.sheet.BaseController
import app.theme.PriceFormatter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import order.Address
import order.OrderModel
import order.PaymentMethod
import org.joda.time.LocalDateTime
import java.math.BigDecimal
import java.math.RoundingMode
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.OrderInfo
import ru.aldera.hivetaxidriverapp.ribs.dornevia.DorneViaRouter

class DorneViaInteractor(
    private val orderId: Long,
    private val moneyApi: MoneyApi,
    private val config: AppConfig
) : BaseController(), DorneViaContract {

    /**
     * Starts at null, which the view receives until a fetch succeeds; a failed fetch leaves it
     * unchanged, and each later didBecomeActive call launches a new fetch that can overwrite it.
     */
    val stateFlow = MutableStateFlow<OrderModel?>(null)
    override val state: Flow<OrderModel?>
        get() = stateFlow

    override fun didBecomeActive() {

        viewState.launch {
            // The network call runs on the IO dispatcher, and any Exception is printed and turned
            // into null. The elvis return below then ends the coroutine without touching
            // stateFlow.
            val orderInfo = withContext(Dispatchers.IO) {
                try {
                    moneyApi.getOrderInfo(orderId)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            } ?: return@launch

            val orderModel = orderInfo.buildOrderDetails()

            // After withContext returns, execution is back in the launching scope's context.
            stateFlow.value = orderModel
        }
    }

    private fun OrderInfo.buildOrderDetails(): OrderModel {

        // Any paymentMethod string other than the two listed, including unknown or differently
        // cased values, falls back to CONTRACTOR.
        val paymentMethod = when (paymentMethod) {
            "cash" -> PaymentMethod.CASH
            "credit_card" -> PaymentMethod.CARD
            else -> PaymentMethod.CONTRACTOR
        }

        // Distance in kilometres with one decimal, a trailing zero decimal is dropped
        val distance = (BigDecimal(distance.toDouble() / 1000)
            .setScale(1, RoundingMode.HALF_UP).toString())
            .replace(",0", "")
            .replace(".0", "")

        // For routeDistance, 12340 gives 12.34, which becomes "12.3", while 5000 gives "5.0" and
        // then "5". The address list holds submission first and destination second, each carrying
        // the order's comment. dateTime is parsed as an ISO local date-time and printed like "05
        // Mar 14:30" in the default locale. An unparseable value throws here, outside the try
        // around the fetch.
        val model = OrderModel(
            distanceToDispatch = null,
            routeDistance = distance,
            paymentMethod = paymentMethod,
            addressesList = listOf(
                Address(
                    street = submission,
                    isPickup = false,
                    tags = null,
                    comment = comment,
                    apartment = null
                ),
                Address(
                    street = destination,
                    isPickup = false,
                    tags = null,
                    comment = comment,
                    apartment = null
                )
            ),
            isSubsidised = cost.subsidised,
            costModifier = cost.modifierValue,
            clientCost = PriceFormatter.format(cost.total, config.currency),
            costByBonuses = cost.bonuses,
            tariffShortTitle = tariffShortName,
            driverCost = cost.commission?.let { PriceFormatter.format(it, config.currency) },
            time = LocalDateTime.parse(dateTime).toString("dd MMM HH:mm")
        )
        return model
    }

    override fun onDismiss() {
        // Closes the screen by detaching its DorneViaRouter through Navigation.
        Navigation.detach(requireRouter<DorneViaRouter>())
    }
}
