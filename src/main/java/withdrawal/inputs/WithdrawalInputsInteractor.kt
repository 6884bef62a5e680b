/*
 * Holds and updates the withdrawal screen state: the available balance, the typed card number and
 * amount, and whether both are complete. On activation it loads the balance on the IO dispatcher
 * and writes a formatted amount. onAction then filters each card or amount input in the viewState
 * scope and recomputes isSuccess. The loaded balance caps accepted amounts, so input arriving
 * before loading finishes is checked against zero. Confirm passes the spaced card number and the
 * sum to the router's dialog.
 */
package withdrawal.inputs

import app.sheet.BaseController
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.math.BigDecimal
import java.math.RoundingMode
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.ribs.driverplans.getNumberFormat
import ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs.WithdrawalInputsRouter
import withdrawal.WithdrawalInput
import withdrawal.State as WithdrawalState

class WithdrawalInputsInteractor(
    val moneyApi: MoneyApi,
    private val config: AppConfig
) : BaseController(), WithdrawalInputsContract {

    override val state: MutableStateFlow<WithdrawalState> = MutableStateFlow(WithdrawalState(amount = "0 ${config.currencyShort}", currency = config.currencyShort,
        cardHint = "XXXX XXXX XXXX XXXX", cardNumber = "", sumHint = "0 ${config.currencyShort}", sum = "", isSuccess = false, isWithdrawalRequested = false))
    /**
     * Balance from the last load, or zero on failure; it is the upper bound in amount validation.
     */
    private var balance: BigDecimal = BigDecimal.ZERO
    var pendingCardNumber: String? = null
    val stateFlow get() = state
    val scope get() = viewState

    /**
     * Resolved through requireRouter on every access.
     */
    val router: WithdrawalInputsRouter get() = requireRouter()

    override fun didBecomeActive() {
        viewState.launch {
            val getAmount: BigDecimal = try {
                withContext(Dispatchers.IO) {
                    moneyApi.getAmount().balance
                }
            } catch (e: Exception) {
                // Any failure of the request falls back to zero, which then rejects every amount
                // above zero.
                BigDecimal.ZERO
            }

            balance = getAmount

            // Always show two decimal places, followed by the currency
            val formattedString = balance.getNumberFormat().format(balance.setScale(2, RoundingMode.HALF_UP))
            val stringBuilder = StringBuilder(formattedString)

            // If the formatted text ends with a separator and one digit, e.g. "12,5", a zero is
            // appended to give "12,50".
            if (formattedString.length > 1) {
                val chars = formattedString.toCharArray()
                val nextChar = chars[chars.size - 2]
                if (nextChar == ',' || nextChar == '.')
                    stringBuilder.append("0")
            }

            // The currency suffix is added only when a short code is configured.
            config.currencyShort?.let {
                stringBuilder.append(" $it")
            }

            state.value = state.value.copy(
                amount = stringBuilder.toString()
            )
        }
    }

    override fun onAction(action: WithdrawalInput) {
        when (action) {
            is WithdrawalInput.CardNumberInput -> {
                val card = action.cardNumber
                // Input longer than sixteen characters is ignored, keeping the previous card
                // number; non-digits are stripped only after this check.
                if (card.length <= 16) {
                    viewState.launch {
                        val newCardNumber = card.filter { it.isDigit() }
                        val sum = state.value.sum
                        // Also requires a non-empty sum not ending in a dot, so "100." counts as
                        // incomplete.
                        val isSuccess = newCardNumber.length == 16 && sum.isNotEmpty() && sum.lastOrNull() != '.'
                        state.value = state.value.copy(
                            cardNumber = newCardNumber,
                            isSuccess = isSuccess
                        )
                    }
                }
            }
            is WithdrawalInput.SumInput -> {
                val sum = action.sum
                viewState.launch {
                    // Keep digits and a single decimal separator, at most two decimal places
                    var str = ""
                    var foundDot = false
                    for (char in sum) {
                        when {
                            char.isDigit() ||  char == ',' || char == '.' -> {
                                // Once two characters follow the dot, the next digit or separator
                                // ends the loop; e.g. "12.345" yields "12.34".
                                if (str.getOrNull(str.lastIndex - 2) == '.') break
                                val formattedChar = if (char == ',')
                                    '.'
                                else
                                    char

                                // A comma counts as a dot and only the first separator is kept, so
                                // "1,2.3" becomes "1.23".
                                if (formattedChar != '.' || !foundDot) {
                                    str += formattedChar
                                    if (formattedChar == '.')
                                        foundDot = true
                                }
                            }
                        }
                    }

                    // A leading dot is dropped, e.g. ".5" becomes "5" and "." becomes empty.
                    if (str.firstOrNull() == '.')
                        str = str.substring(1, str.length)

                    // An amount above the balance returns early, leaving the previous sum and
                    // isSuccess in state.
                    if (str.isNotEmpty() && BigDecimal(str) > balance) {
                        return@launch
                    }

                    // Mirrors the card branch: both fields must be complete for isSuccess.
                    val isSuccess = str.isNotEmpty() && str.lastOrNull() != '.' && state.value.cardNumber.length == 16
                    state.value = state.value.copy(
                        sum = str,
                        isSuccess = isSuccess
                    )
                }
            }
            WithdrawalInput.Confirm -> {
                val router = router
                // Card number grouped in fours for display
                val cardNumber = state.value.cardNumber.foldIndexed("") { index, str, c ->
                    var res = str + c
                    if (index == 3 || index == 7 || index == 11)
                        res += " "
                    res
                }
                router.showConfirmDialog(cardNumber, state.value.sum)
            }

            // Reset leaves state unchanged and only navigates back through the router.
            WithdrawalInput.Reset -> Navigation.back(router)
        }
    }
}
