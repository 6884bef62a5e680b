/*
 * Wires the route editor. The Builder collects the enabled flag, the addresses and the callback,
 * and build hands them, with the parent's location tracker and bus, to BribeRenFactory as
 * providers.
 */
package app.briberen

import app.chooseaddress.ParentComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

/** The route editor's component; the address chooser it opens is built from the same parent. */
class BribeRenComponentImpl private constructor(parent: BuilderProvider, factory: BribeRenFactory) :
    BribeRenComponent, ParentComponent by parent {
    /**
     * DoubleCheck caches the first interactor, so every component access returns the same one.
     */
    private val interactorProvider: Provider<BribeRenInteractor> = DoubleCheck.provider(factory as Provider<BribeRenInteractor>)

    override val component: BribeRenInteractor get() = interactorProvider.get()

    class Builder(private val parent: BuilderProvider) : BribeRenComponent.Builder {
        private var enabled = false
        private var addresses = ArrayList<WS_Address>()
        // setCallback must run before the interactor is created, or reading this lateinit field
        // throws.
        private lateinit var callback: BribeRenInteractor.Listener
        override fun setEnabled(enabled: Boolean) = apply { this.enabled = enabled }
        override fun setAddresses(addresses: ArrayList<WS_Address>) = apply { this.addresses = addresses }
        override fun setCallback(callback: BribeRenInteractor.Listener) = apply { this.callback = callback }
        // Each Provider reads the builder's field only when called, so setters applied after build
        // but before the first component access still take effect.
        override fun build(): BribeRenComponent = BribeRenComponentImpl(parent, BribeRenFactory.create(
            BribeRenModule(), Provider { enabled }, Provider { addresses }, Provider { callback },
            Provider { parent.locationTracker() }, Provider { parent.hiveBus() }
        ))
    }
}
