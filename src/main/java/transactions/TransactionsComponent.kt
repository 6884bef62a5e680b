/*
 * Declares the operations list's component and builds its interactor from the money screen's
 * parent. On the first read of component, the interactor is created with the parent's money API,
 * app config and bus, and it is kept for later reads.
 */
package transactions

import app.money.MoneyParentComponent
import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider

interface TransactionsComponent : ComponentProvider<TransactionsInteractor> {
    interface Builder {
        fun build(): TransactionsComponent
    }
}

/** What the money screen hands the operations list on: its builder. */
interface TransactionsComponentBuilder {
    val transactionsComponentBuilder: TransactionsComponent.Builder
}

class TransactionsComponentImpl(parent: MoneyParentComponent) : TransactionsComponent {
    /**
     * The parent's getters are called only when the interactor is first created, not when the
     * component is built.
     */
    private val interactorProvider: Provider<TransactionsInteractor> = DoubleCheck.provider(
        Provider { TransactionsInteractor(parent.moneyApi(), parent.appConfig(), parent.bus()) } as Provider<TransactionsInteractor>
    )

    override val component: TransactionsInteractor get() = interactorProvider.get()

    class Builder(private val parent: MoneyParentComponent) : TransactionsComponent.Builder {
        override fun build(): TransactionsComponent = TransactionsComponentImpl(parent)
    }
}
