/*
 * Builds one past order's details component. The Builder keeps the order id (0 until set), and
 * build creates a component whose interactor is made on first access, then cached, and gets that
 * id, the parent's money API and the app config.
 */
package app.dornevia

import app.money.MoneyParentComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** One past order's details: one interactor for the order id. */
class DorneViaComponentImpl(parent: MoneyParentComponent, orderId: Long) : DorneViaComponent {
    private val interactorProvider: Provider<DorneViaInteractor> = DoubleCheck.provider(
        DorneViaInteractor_Factory(DorneViaModule(), Provider { orderId }, Provider { parent.moneyApi() }, Provider { parent.appConfig() })
            as Provider<DorneViaInteractor>
    )

    override val component: DorneViaInteractor get() = interactorProvider.get()

    class Builder(private val parent: MoneyParentComponent) : DorneViaComponent.Builder {
        private var orderId: Long = 0

        override fun setOrderId(orderId: Long) = apply { this.orderId = orderId }
        override fun build(): DorneViaComponent = DorneViaComponentImpl(parent, orderId)
    }
}
