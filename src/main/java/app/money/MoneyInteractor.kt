/*
 * Drives the money screen. On activation it builds the tab list and asks for payment credentials.
 * It turns user events into router calls. Bus events keep both the shown balance and the stored
 * credentials current. Balance events update the raw BigDecimal used for the withdrawal check and
 * the formatted text in the state flow. Credential events only store the payments for a later
 * top-up.
 */
package app.money

import app.config.AppConfig
import app.sheet.BaseController
import com.squareup.otto.Subscribe
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.RoundingMode
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAccountGetBalance
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSPaymentGetCredentials
import ru.aldera.hivetaxidriverapp.domain.bus.BusDriverBalanceChanged
import ru.aldera.hivetaxidriverapp.domain.bus.BusPaymentCredentialsCome
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.driverplans.getNumberFormat
import ru.aldera.hivetaxidriverapp.ribs.money.MoneyRouter

class MoneyInteractor(
    private val moneyApi: MoneyApi,
    private val config: AppConfig,
    private val bus: HiveBus,
) : BaseController(), MoneyPresenter {

    /**
     * Null until a credentials event arrives, so an earlier top-up passes null to the router.
     */
    private var payments: WSPaymentGetCredentials.Payments? = null
    override val state: MutableStateFlow<MoneyState> get() = internalState
    private val internalState = MutableStateFlow<MoneyState>(
        MoneyState(
            balance = "0 ${config.currency}",
        ),
    )
    private val router: MoneyRouter get() = requireRouter() as MoneyRouter
    /**
     * Kept apart from the formatted text so that the withdrawal check tests the number itself.
     */
    private var balance:BigDecimal = BigDecimal.ZERO


    override fun didBecomeActive() {
        // Lets the @Subscribe handlers below receive balance and credential events while the
        // screen is active.
        bus.register(this)

        viewState.launch {
            val tabs = mutableListOf(
                MoneyTab.HISTORY,
                MoneyTab.TRANSACTIONS,
                MoneyTab.WITHDRAWAL,
                MoneyTab.TOP_UP,
            )
            // SEND_MONEY is inserted at index 0, so the tab order is SEND_MONEY, HISTORY,
            // TRANSACTIONS, WITHDRAWAL, TOP_UP.
            tabs.add(0, MoneyTab.SEND_MONEY)
            internalState.value = internalState.value.copy(
                tabs = tabs.toImmutableList(),
            )
            WSPaymentGetCredentials.request()
        }
    }

    override fun cancelScope() {
        // Pairs with the register call in didBecomeActive, so the handlers stop receiving events
        // once the scope ends.
        bus.unregister(this)
        super.cancelScope()
    }

    override fun handleAction(action: MoneyEvent) {
        when (action) {
            BackClick -> Navigation.navigateBack(router)
            RefreshBalance -> {
                // Only sends the request; the shown balance changes only when onBalanceEvent later
                // runs.
                WSAccountGetBalance.request()
            }
            is ItemClick -> {
                when (action.tab) {
                    // Top-up offers the payment methods of the credentials
                    MoneyTab.TOP_UP -> router.openPayments(payments)
                    MoneyTab.SEND_MONEY -> router.openTransfer()
                    MoneyTab.HISTORY ->  {
                        router.openHistory()
                    }
                    MoneyTab.TRANSACTIONS ->
                        router.openTransactions()
                    MoneyTab.WITHDRAWAL -> {
                        // signum treats 0 and 0.00 alike, whereas equals would not because it also
                        // compares scale. A negative balance still opens withdrawal.
                        if (balance.signum() == 0) {
                            router.showAmountError()
                        } else {
                            router.openWithdrawal(balance)
                        }
                    }
                }
            }
        }
    }

    @Subscribe
    fun onBalanceEvent(event: BusDriverBalanceChanged) {
        viewState.launch {
            val driverBalance = event.driverBalance
            balance = driverBalance
            val currency = config.currency
            val formattedString =
                driverBalance.getNumberFormat().format(driverBalance.setScale(2, RoundingMode.HALF_UP))
            val formattedBalance = StringBuilder(formattedString)
            // If the separator is second to last, only one fraction digit was printed, so a zero
            // is appended: 12,5 becomes 12,50. Text such as 12 or 12,50 is left as it is.
            if (formattedString.length > 1 && (formattedString.toCharArray()[formattedString.toCharArray().size - 2] == ',' || formattedString.toCharArray()[formattedString.toCharArray().size - 2] == '.'))
                formattedBalance.append("0")
            // A null currency leaves the amount with no suffix.
            currency?.let {
                formattedBalance.append(" ").append(currency)
            }
            internalState.value = internalState.value.copy(
                balance = formattedBalance.toString()
            )
        }
    }

    @Subscribe
    fun onPaymentCredentialsEvent(event: BusPaymentCredentialsCome) {
        payments = event.payments
    }
}
