/*
 * Builds the withdrawal inputs graph from the money parent. A DoubleCheck provider calls
 * InteractorModule with the parent's moneyApi and appConfig on the first read, so component
 * returns one interactor per graph.
 */
package withdrawal.inputs

import app.money.MoneyParentComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The withdrawal inputs' graph: one interactor. */
class WithdrawalInputsComponentImpl(parent: MoneyParentComponent) : WithdrawalInputsComponent {
    private val interactorProvider: Provider<WithdrawalInputsInteractor> = DoubleCheck.provider(
        Provider { InteractorModule().provideInteractor(parent.moneyApi(), parent.appConfig()) } as Provider<WithdrawalInputsInteractor>
    )

    override val component: WithdrawalInputsInteractor get() = interactorProvider.get()

    class Builder(private val parent: MoneyParentComponent) : WithdrawalInputsComponent.Builder {
        override fun build(): WithdrawalInputsComponent = WithdrawalInputsComponentImpl(parent)
    }
}
