/*
 * Builds the manual-mode taximeter's interactor for one order and passes its parent's dependencies
 * on to the child screens. The parent's order-details, order-work and calls builders are reached
 * by delegation, and the dependency getters forward to the parent directly. DoubleCheck makes one
 * interactor per component, on the first read of component.
 */
package quanetro

import app.di2.OrderDetailsParent
import app.orderwork.ComponentBuilderProvider
import calls.CallsParent
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The manual-mode taximeter's component: one interactor per component; the child screens' parents come from [parent]. */
class QuanetroHiveComponentImpl(private val parent: BuilderProvider, orderId: Long) : QuanetroHiveComponent,
    OrderDetailsParent by parent, ComponentBuilderProvider by parent, CallsParent by parent {

    /**
     * Each input is wrapped in a lambda provider, so the parent's values are read when the factory
     * creates the interactor, not when this component is built.
     */
    private val interactorProvider: Provider<QuanetroHiveInteractor> = DoubleCheck.provider(QuanetroHiveInteractorFactory.create(
        QuanetroHiveModule(), Provider { orderId }, Provider { parent.driverState() }, Provider { parent.appConfig() },
        Provider { parent.settingsDriver() }, Provider { parent.locationTracker() }, Provider { parent.apiProvider() },
        Provider { parent.hiveBus() }
    ) as Provider<QuanetroHiveInteractor>)

    override val component: QuanetroHiveInteractor get() = interactorProvider.get()
    /**
     * These getters forward straight to the parent, so children of this component get the same
     * instances the parent hands out.
     */
    override fun driverState() = parent.driverState()
    override fun appConfig() = parent.appConfig()
    override fun settingsDriver() = parent.settingsDriver()
    override fun locationTracker() = parent.locationTracker()
    override fun apiProvider() = parent.apiProvider()
    override fun hiveBus() = parent.hiveBus()
    override fun soundPlayer() = parent.soundPlayer()

    class Builder(private val parent: BuilderProvider) : QuanetroHiveComponent.Builder {
        // Stays 0 when setOrderId is not called before build.
        private var orderId = 0L
        override fun setOrderId(orderId: Long) = apply { this.orderId = orderId }
        override fun build(): QuanetroHiveComponent = QuanetroHiveComponentImpl(parent, orderId)
    }
}
