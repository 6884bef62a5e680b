/*
 * Drives the withdrawal screen. It formats the amount once, at construction, into the state, then
 * handles Back and Continue actions. Back navigates back through the router. Continue builds the
 * child withdrawal-inputs router from this screen's component, attaches and activates it, and
 * navigates to it after a short delay. mRouter casts whatever requireRouter returns to
 * WithdrawalRouter on each access, so a router must be attached before onAction is called.
 */
package ui.withdrawal

import app.config.AppConfig
import app.sheet.BaseController
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.driverplans.getNumberFormat
import ru.aldera.hivetaxidriverapp.ribs.withdrawal.WithdrawalRouter
import ru.aldera.hivetaxidriverapp.ribs.withdrawal_inputs.WithdrawalInputsRouter
import ui.withdrawal.model.WithdrawalAction
import ui.withdrawal.model.WithdrawalMethod
import ui.withdrawal.model.WithdrawalState

class WithdrawalPresenter(amount: BigDecimal, config: AppConfig) : BaseController(), WithdrawalContract {

    /**
     * Lazy so that mState, declared below, is already initialized when state is first read. A
     * plain initializer here would run first and capture null.
     */
    override val state: StateFlow<WithdrawalState> by lazy { mState }

    /**
     * Built once from the constructor amount with CARD as the only method; nothing in this class
     * updates the state afterwards.
     */
    private val mState: MutableStateFlow<WithdrawalState> = MutableStateFlow(
        WithdrawalState(
            amount = getFormattedAmount(amount, config.currency),
            methods = listOf(WithdrawalMethod.CARD)
        )
    )

    private val mRouter: WithdrawalRouter
        get() = requireRouter() as WithdrawalRouter

    /**
     * Дополняет дробную часть суммы до двух знаков и добавляет символ валюты, если он задан.
     * */
    private fun getFormattedAmount(amount: BigDecimal, currency: String?): String {
        // setScale(2, HALF_UP) rounds first, e.g. 12.345 becomes 12.35. If the formatted text then
        // ends in a separator and one digit, such as 12,5, the check below appends 0 to give
        // 12,50. A non-null currency X is then added after a space, giving 12,50 X.
        return amount.getNumberFormat().format(amount.setScale(2, RoundingMode.HALF_UP))
            .let {
                StringBuilder(it).apply {
                    // The length check keeps the index size - 2 in range for texts of one
                    // character or fewer.
                    if (it.length > 1 && (it.toCharArray()[it.toCharArray().size - 2] == ',' ||
                                it.toCharArray()[it.toCharArray().size - 2] == '.')) {
                        append("0")
                    }
                    currency?.also { value ->
                        append(" $value")
                    }
                }
            }
            .toString()
    }

    override fun onAction(action: WithdrawalAction) {
        when (action) {
            WithdrawalAction.Back -> Navigation.navigateBack(mRouter)
            WithdrawalAction.Continue -> {
                // Called on the router before the child router is built and attached.
                mRouter.shouldReattach()
                // Captured once so the coroutine works with the same router instead of calling
                // requireRouter again on every access.
                val router = mRouter
                // Runs on the main dispatcher in the interactor's viewState scope; the child
                // router is built only after the 120 ms delay.
                router.interactor.viewState.launch(Dispatchers.Main) {
                    delay(120)

                    /**
                     * Из компонента текущего рибы получаем билдер дочернего рибы, собираем его роутер,
                     * прикрепляем роутер к его презентеру и переходим на него через .navigateTo().
                     * */
                    val inputsRouter = WithdrawalInputsRouter(
                        router.component
                            .createBuilder()
                            .build()
                    )
                    // attachRouter comes before didBecomeActive, and both come before navigateTo,
                    // so the child presenter already has its router and is active when it is
                    // shown.
                    val inputsPresenter = inputsRouter.interactor
                    inputsPresenter.attachRouter(inputsRouter)
                    inputsPresenter.didBecomeActive()
                    Navigation.navigateTo(inputsRouter, true)
                }
            }
        }
    }
}
