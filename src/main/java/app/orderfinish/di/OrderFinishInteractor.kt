/*
 * Finalises the fare for one order, identified by orderId and looked up afresh in
 * driverData.eventQueue on each use. didBecomeActive registers on the bus and asks for a
 * reestimate. Each BusOrderReestimate then updates the stored amounts and pushes the reply, plus a
 * formatted bonus display, into two flows. Cost edits go through isCostValid and onCostChanged,
 * which store the difference from the first reestimated amount and request a new reestimate.
 * completeOrder sends that difference with the completion request. The bus registration lasts from
 * didBecomeActive until cancelScope.
 */
package app.orderfinish.di

import app.driver.state.DriverState as DriverData
import app.driver.state.Order
import app.sheet.BaseController
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.squareup.otto.Subscribe
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale
import app.config.AppConfig as HiveConfig
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderComplete
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderReestimate
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderReestimate
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderUpdated
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import finishmodel.CostDisplay

class OrderFinishInteractor(
    private val orderId: Long,
    private val driverData: DriverData,
    private val config: HiveConfig,
    private val bus: HiveBus
) : BaseController(), OrderFinishInteractorApi {

    /**
     * Amount due from the most recent reestimate; every reply overwrites it.
     */
    private var lastToPay: BigDecimal? = null
    /**
     * Amount due from the first reestimate only. It stays as the baseline that costDifference and
     * isCostValid measure against.
     */
    private var toPay: BigDecimal? = null
    /**
     * Last cost accepted by onCostChanged. onCostChangedFloat never sets it, because its local
     * variable of the same name shadows this field.
     */
    private var enteredCost: BigDecimal? = null
    /**
     * Equals enteredCost minus toPay, or null until both toPay and lastToPay are known. It is sent
     * with every reestimate request and with the completion request.
     */
    private var costDifference: BigDecimal? = null
    /**
     * Bonus amount from the latest reestimate, kept exactly as received.
     */
    private var usedBonuses: BigDecimal? = null
    /**
     * Bonus cap: the whole part of the first positive bonus amount. It stays null while replies
     * carry zero or less.
     */
    private var usedBonusesInt: Int? = null
    /**
     * The extra buffer of Int.MAX_VALUE means emit never suspends. With replay at 0, replies
     * emitted while no collector is active are lost.
     */
    private val _reestimates = MutableSharedFlow<WS_OrderReestimate>(extraBufferCapacity = Int.MAX_VALUE)
    /**
     * Holds the latest bonus display. It is null at the start and whenever no bonus cap is known.
     */
    private val _cost = MutableStateFlow<CostDisplay?>(null)


    /**
     * Fetched through requireRouter on every access rather than stored.
     */
    private val router: OrderFinishRouter
        get() = requireRouter<OrderFinishRouter>()

    fun getOrderId(): Long = orderId
    /**
     * These getters return the same mutable flow objects the interactor emits into, not read-only
     * views.
     */
    fun getReestimates(): MutableSharedFlow<WS_OrderReestimate> = _reestimates
    fun getCostState(): MutableStateFlow<CostDisplay?> = _cost

    /**
     * Завершение выполнения заказа
     * который принял водитель
     */
    override fun completeOrder() {
        // Returns silently if the order or its quanetro is missing, and then no completion
        // request is sent.
        val order = driverData.eventQueue.findOrder(orderId) ?: return
        val quanetro = order.getQuanetro().get() ?: return
        // The main quanetro's cost is overwritten with the latest bonus amount, or with null
        // before any reestimate has arrived.
        quanetro.cost = usedBonuses?.toFloat()
        // costDifference stays null unless onCostChanged ran after a reestimate. The second fare
        // calculator is chosen by getQuanetro.
        WSOrderComplete.request(orderId, quanetro, getQuanetro(order), costDifference)
    }

    override fun showCostDialog() {
        // toPay is the first reestimated amount. Before any reply arrives it is null, and the
        // dialog receives the text "null".
        router.showTotalCostDialog(toPay.toString(), config.allowChangeCost)
    }

    override fun getOrder(): Order? = driverData.eventQueue.findOrder(orderId)

    override fun getPaymentType(): String {
        val order = driverData.eventQueue.findOrder(orderId)
        // Falls back to "cash" when the order is gone or has no payment type.
        return order?.paymentType ?: "cash"
    }

    override fun canChangeCost() : Boolean {
        // 1 means the cost may not be changed
        return config.allowChangeCost != 1
    }

    override fun didBecomeActive() {
        // Registering before the request below means bus events posted afterwards reach the
        // @Subscribe methods; cancelScope undoes the registration.
        bus.register(this)

        // No request is sent when the order or its main quanetro is missing.
        val order = driverData.eventQueue.findOrder(orderId)
        order?.let {
            it.getQuanetro().get()?.let { quanetro1 ->
                WSOrderReestimate.request(
                    it.id, quanetro1, getQuanetro(it), costDifference
                )
            }
        }
    }

    override fun cancelScope() {
        // Unregistering before the scope is cancelled stops later bus events from reaching this
        // interactor.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun navigateToFinish() {
        Navigation.close(router)
    }

    private fun getQuanetro(order: Order): FareCalculator? {
        // If both ids are null they compare equal, so the main quanetro is used.
        return if (order.tariff?.id == order.nextTariff?.id) {
            order.getQuanetro().get()
        } else {
            // Different tariff ids, for example tariff 3 and nextTariff 5, select the alternative
            // quanetro.
            order.getAltQuanetro().get()
        }
    }

    /**
     * Parses the input as a float, writes it directly into the main quanetro's cost and requests a
     * reestimate. Neither the enteredCost field nor costDifference changes here. Unparsable text
     * only prints a stack trace.
     */
    fun onCostChangedFloat(rawValue: String) {
        var enteredCost = 0f
        try {
            enteredCost = rawValue.toFloat()
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return
        }

        val order = driverData.eventQueue.findOrder(orderId) ?: return
        val quanetro = order.getQuanetro().get()
        if (quanetro != null) {
            quanetro.cost = enteredCost
            WSOrderReestimate.request(
                orderId, quanetro, getQuanetro(order), costDifference
            )
        }
    }

    /**
     * Parses the input exactly with BigDecimal and requests a reestimate carrying the updated
     * costDifference. Unparsable text, a missing order or a missing quanetro leave every field
     * unchanged and send nothing.
     */
    fun onCostChanged(rawValue: String) {
        // This local copy shadows the field and holds the same value.
        val orderId = getOrderId()
        val enteredCost: BigDecimal

        try {
            enteredCost = BigDecimal(rawValue)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
            return
        }

        val order = driverData.eventQueue.findOrder(orderId) ?: return
        val quanetro = order.getQuanetro().get()
        if (quanetro != null) {
            this.enteredCost = enteredCost
            // Запомним разницу между новой стоимостью заказа и рассчитанной

            if (toPay == null || lastToPay == null) {
                this.costDifference = null
            } else if (toPay!!.toInt() < enteredCost.toInt()) {
                this.costDifference = enteredCost.subtract(toPay)
            } else {
                this.costDifference = toPay!!.subtract(enteredCost).negate()
            }

            // The request is sent only when the order has a quanetro.
            WSOrderReestimate.request(orderId, quanetro, getQuanetro(order), costDifference)
        }
    }

    /** Bonuses may be lowered, never raised above those the first reestimate offered. */
    fun isValidBonusInput(rawValue: String): Boolean = rawValue.toIntOrNull()?.let { value -> usedBonusesInt?.let { value <= it } } ?: false

    /**
     * Checks an entered cost against the allowChangeCost mode. Unparsable text is logged and
     * rejected. Modes 3 and 4 also reject every input while toPay is null, through the elvis
     * return. compareTo ignores scale, so with mode 3 and toPay 350 the input "350.00" passes and
     * "349.99" fails.
     */
    fun isCostValid(rawValue: String): Boolean {
        val enteredCost: BigDecimal

        try {
            enteredCost = BigDecimal(rawValue)
        } catch (e: NumberFormatException) {
            timber.log.Timber.e(e)
            return false
        }

        // 1: no change, 2: any cost, 3: only not lower, 4: only not higher
        when (config.allowChangeCost) {
            1 -> return false
            2 -> {}
            3 -> if (enteredCost.compareTo(toPay ?: return false) < 0) {
                return false
            }

            4 -> if (enteredCost.compareTo(toPay ?: return false) > 0) {
                return false
            }

            else -> return false
        }

        return true
    }

    @Subscribe
    fun onBusOrderUpdated(event: BusOrderUpdated) {
        // Events for other orders are ignored. For this order, both dialogs close before anything
        // else happens.
        if (event.order.id != orderId) return
        router.dismissBonusesDialog()
        router.dismissTotalCostDialog()
        val order = driverData.eventQueue.findOrder(orderId) ?: return
        // Any status other than 4 makes the router reattach and skips the reestimate.
        if (order.getStatus() != 4) {
            router.shouldReattach()
            return
        }
        // The stored costDifference is sent again, so a manually entered cost carries over across
        // order updates.
        WSOrderReestimate.request(
            order.id,
            order.getQuanetro().get(),
            getQuanetro(order),
            costDifference
        )
    }

    @Subscribe
    fun onBusWSOrderReestimate(event: BusOrderReestimate) {
        // The dialogs close on the calling thread. The field updates and emissions run later,
        // inside the viewState coroutine.
        router.dismissBonusesDialog();
        router.dismissTotalCostDialog();
        viewState.launch {
            val wsOrderReestimate: WS_OrderReestimate? = event.wsOrderReestimate
            // A null payload is reported to Crashlytics and leaves all state unchanged.
            if (wsOrderReestimate == null) {
                FirebaseCrashlytics.getInstance().recordException(RuntimeException("пришёл пустой реестимэйт: заказ " + orderId))
                return@launch
            }

            // Only the first reply sets the baseline; later replies update lastToPay alone.
            if (toPay == null) {
                toPay = wsOrderReestimate.toPay
            }
            lastToPay = wsOrderReestimate.toPay
            usedBonuses = wsOrderReestimate.usedBonuses
            if (usedBonusesInt == null) {
                // toInt truncates, so 120.75 bonuses give a cap of 120. A first reply with 0
                // bonuses leaves the cap unset, and the next reply is checked again.
                val bonuses = wsOrderReestimate.usedBonuses.toInt()
                if (bonuses > 0) {
                    usedBonusesInt = bonuses
                }
            }

            // No display is built while the cap is null, so _cost is reset to null below.
            val cost = usedBonusesInt?.let {
                CostDisplay(
                    wsOrderReestimate.usedBonuses
                        .setScale(2, RoundingMode.HALF_UP)
                        .let { scaled ->
                            StringBuilder().apply {
                                // The amount is rounded to two places and then formatted in the
                                // device locale. NumberFormat drops trailing zeros, so 12.50
                                // prints "12.5" and is padded to "12.50", while 12.00 prints "12"
                                // and stays that way.
                                val formatted = NumberFormat
                                    .getInstance(Locale.getDefault())
                                    .format(scaled)
                                append(formatted)
                                // Pad a single fraction digit to two digits
                                if (formatted.length > 1 && (formatted[formatted.length - 2] == ',' || formatted[formatted.length - 2] == '.')) {
                                    append("0")
                                }
                            }.toString()
                        },
                    config.showCurrency,
                )
            }

            // The raw reply is emitted before the display value changes.
            _reestimates.emit(wsOrderReestimate)
            _cost.value = cost
        }
    }

    override fun applyCost() {
        // Shows the bonuses dialog with the latest bonus amount, truncated to whole units, and the
        // cap. Nothing happens until a reestimate has supplied both values.
        val currentCost = usedBonuses?.toInt() ?: return
        val maxAllowed = usedBonusesInt ?: return

        router.showBonusesDialog(currentCost.toString(), maxAllowed)
    }

    /**
     * These return the same flows as getReestimates and getCostState, but typed as read-only Flow.
     */
    override fun observeReestimates(): Flow<WS_OrderReestimate> = _reestimates
    override fun observeCost(): Flow<CostDisplay?> = _cost
}
