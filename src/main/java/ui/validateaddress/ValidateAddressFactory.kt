/*
 * Builds a new validate address presenter per get call, reading order id, edit mode, callback and
 * bus from their providers at that moment. The companion's create is exposed to Java as a static
 * method and passes its five arguments straight to the constructor.
 */
package ui.validateaddress

import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

// Creates the presenter from the injected order id, edit mode, callback and bus.
class ValidateAddressFactory(
    private val module: ValidateAddressModule,
    private val orderIdProvider: Provider<Long>,
    private val editModeProvider: Provider<Boolean>,
    private val callbackProvider: Provider<ValidateAddressPresenter.ValidateAddressCallback>,
    private val busProvider: Provider<HiveBus>,
) : Factory<ValidateAddressPresenter> {

    override fun get(): ValidateAddressPresenter {
        // Providers are read on every get, so a changed provider value shows up in the next
        // presenter built.
        val orderId: Long = orderIdProvider.get()
        val editMode: Boolean = editModeProvider.get()
        val callback = callbackProvider.get()
        val bus = busProvider.get()
        // The module is an empty class, so this only throws when no module instance was supplied.
        Objects.requireNonNull(module)
        return ValidateAddressPresenter(orderId, editMode, callback, bus)
    }

    companion object {
        /**
         * JvmStatic lets Java call create on the class without going through the companion.
         */
        @JvmStatic
        fun create(
            module: ValidateAddressModule,
            orderIdProvider: Provider<Long>,
            editModeProvider: Provider<Boolean>,
            callbackProvider: Provider<ValidateAddressPresenter.ValidateAddressCallback>,
            busProvider: Provider<HiveBus>,
        ): ValidateAddressFactory {
            return ValidateAddressFactory(module, orderIdProvider, editModeProvider, callbackProvider, busProvider)
        }
    }
}
