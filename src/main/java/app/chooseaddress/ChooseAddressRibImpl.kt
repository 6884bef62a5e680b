/*
 * Builds the address chooser. The Builder gathers addresses, the login flag and listeners, and
 * build passes them to ChooseAddressInteractorFactory along with the parent's bus, location
 * tracker, driver settings and API provider. The interactor is created on the first component
 * access and then reused.
 */
package app.chooseaddress

import dagger.internal.DoubleCheck
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

class ChooseAddressRibImpl private constructor(factory: ChooseAddressInteractorFactory) : ChooseAddressRib {
    private val interactorProvider: Provider<ChooseAddressInteractor> =
        DoubleCheck.provider(factory as Provider<ChooseAddressInteractor>)

    override val component: ChooseAddressInteractor get() = interactorProvider.get()

    class Builder(private val parent: ParentComponent) : ChooseAddressRib.Builder {
        private var addresses: ArrayList<WS_Address?>? = null
        private var loggedIn = false
        // Must be set before the first component access; the other fields have defaults (null
        // addresses, logged out, no close listener).
        private lateinit var listener: ChooseAddressInteractor.AddressSelectionListener
        private var closeListener: ChooseAddressInteractor.CloseListener? = null
        override fun setAddresses(addresses: ArrayList<WS_Address?>?) = apply { this.addresses = addresses }
        override fun setLoggedIn(loggedIn: Boolean) = apply { this.loggedIn = loggedIn }
        override fun setListener(listener: ChooseAddressInteractor.AddressSelectionListener) = apply { this.listener = listener }
        override fun setCloseListener(closeListener: ChooseAddressInteractor.CloseListener?) = apply { this.closeListener = closeListener }
        // The providers read the builder's fields when the interactor is created, so the latest
        // setter values win.
        override fun build(): ChooseAddressRib = ChooseAddressRibImpl(ChooseAddressInteractorFactory.create(
            ChooseAddressScope(), Provider { addresses }, Provider { loggedIn }, Provider { listener }, Provider { closeListener },
            Provider { parent.hiveBus() }, Provider { parent.locationTracker() }, Provider { parent.settingsDriver() }, Provider { parent.apiProvider() }
        ))
    }
}
