/*
 * Builds the money transfer component from a MoneyParentComponent, and each call to build creates
 * a new component.
 */
package app.transfer

import app.money.MoneyParentComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The transfer screen's graph: one interactor. */
class TransferMoneyComponentImpl(parent: MoneyParentComponent) : TransferMoneyComponent {
    /**
     * The interactor is created once, on the first read of component, and the bus and driver state
     * are read from the parent at that moment.
     */
    private val interactorProvider: Provider<TransferMoneyInteractor> = DoubleCheck.provider(
        TransferInteractorFactory(TransferModule(), Provider { parent.bus() }, Provider { parent.driverState() }) as Provider<TransferMoneyInteractor>
    )

    override val component: TransferMoneyInteractor get() = interactorProvider.get()

    class Builder(private val parent: MoneyParentComponent) : TransferMoneyComponent.Builder {
        override fun build(): TransferMoneyComponent = TransferMoneyComponentImpl(parent)
    }
}
