/*
 * Declares the money screen component as the union of the provider and builder interfaces its
 * children need, and implements it on top of a MoneyParentComponent. The money interactor is built
 * lazily, once, from the parent's moneyApi, appConfig and bus. Each child builder (history,
 * transactions, transfer, withdrawal) gets that same parent rather than this component, and a new
 * builder is made on each access.
 */
package app.money

import app.history.ComponentBuilderProvider
import app.history.HistoryComponentImpl
import app.sheet.ComponentProvider
import app.transfer.TransferMoneyComponentImpl
import app.transfer.TransferParentComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import transactions.TransactionsComponentBuilder
import transactions.TransactionsComponentImpl
import ui.withdrawal.WithdrawalBuilderFactory
import ui.withdrawal.WithdrawalComponentImpl

interface MoneyComponent :
    ComponentProvider<MoneyInteractor>,
    ComponentBuilderProvider,
    TransactionsComponentBuilder,
    TransferParentComponent,
    WithdrawalBuilderFactory {

    interface Builder {
        fun build(): MoneyComponent
    }
}

/** The money screen's graph; its children share the parent (home) it was built from. */
class MoneyComponentImpl(private val parent: MoneyParentComponent) : MoneyComponent {
    /**
     * DoubleCheck runs the lambda only on the first get(); later reads of component return the
     * same interactor.
     */
    private val interactorProvider: Provider<MoneyInteractor> = DoubleCheck.provider(
        Provider { MoneyInteractor(parent.moneyApi(), parent.appConfig(), parent.bus()) } as Provider<MoneyInteractor>
    )

    override val component: MoneyInteractor get() = interactorProvider.get()
    /**
     * The history child's builder; a new one is made on every read.
     */
    override val builder get() = HistoryComponentImpl.Builder(parent)
    override val transactionsComponentBuilder get() = TransactionsComponentImpl.Builder(parent)
    override val transferMoneyComponentBuilder get() = TransferMoneyComponentImpl.Builder(parent)
    override fun createBuilder() = WithdrawalComponentImpl.Builder(parent)

    class Builder(private val parent: MoneyParentComponent) : MoneyComponent.Builder {
        override fun build(): MoneyComponent = MoneyComponentImpl(parent)
    }
}
