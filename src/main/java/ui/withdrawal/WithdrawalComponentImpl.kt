/*
 * Assembles the withdrawal graph for one amount. WithdrawalPresenterFactory gets the amount and
 * the parent's appConfig, and DoubleCheck makes component return the same presenter on each read;
 * createBuilder hands the same parent on to the inputs graph.
 */
package ui.withdrawal

import app.money.MoneyParentComponent
import dagger.internal.DoubleCheck
import java.math.BigDecimal
import javax.inject.Provider
import withdrawal.inputs.WithdrawalInputsComponentImpl

/** The withdrawal sheet's graph: one presenter for the amount; the inputs screen is built from it. */
class WithdrawalComponentImpl(private val parent: MoneyParentComponent, amount: BigDecimal) : WithdrawalComponent {
    private val presenterProvider: Provider<WithdrawalPresenter> = DoubleCheck.provider(
        WithdrawalPresenterFactory(StabilityMarker(), Provider { amount }, Provider { parent.appConfig() }) as Provider<WithdrawalPresenter>
    )

    override val component: WithdrawalPresenter get() = presenterProvider.get()
    override fun createBuilder() = WithdrawalInputsComponentImpl.Builder(parent)

    class Builder(private val parent: MoneyParentComponent) : WithdrawalComponent.Builder {
        // Starts at zero, so build without setAmount yields a presenter for a zero amount.
        private var amount: BigDecimal = BigDecimal.ZERO

        override fun setAmount(amount: BigDecimal) = apply { this.amount = amount }
        override fun build(): WithdrawalComponent = WithdrawalComponentImpl(parent, amount)
    }
}
