/*
 * Declares a component that provides a BribeRenInteractor and also serves as a ParentComponent.
 * Its Builder collects an enabled flag, an address list and a listener before build.
 */
package app.briberen

import app.chooseaddress.ParentComponent
import app.sheet.ComponentProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

interface BribeRenComponent : ComponentProvider<BribeRenInteractor>, ParentComponent {
    interface Builder {
        fun setEnabled(enabled: Boolean): BribeRenComponent.Builder
        fun setAddresses(addresses: ArrayList<WS_Address>): Builder
        fun setCallback(callback: BribeRenInteractor.Listener): Builder
        /**
         * Each alias below only forwards to one of the three setters, so enabled and isOnline both
         * set the same flag.
         */
        fun enabled(enabled: Boolean): Builder = setEnabled(enabled)
        fun isOnline(enabled: Boolean): Builder = setEnabled(enabled)
        fun addresses(addresses: ArrayList<WS_Address>): Builder = setAddresses(addresses)
        fun addressesList(addresses: ArrayList<WS_Address>): Builder = setAddresses(addresses)
        fun callback(callback: BribeRenInteractor.Listener): Builder = setCallback(callback)
        fun onEditAddressCallback(callback: BribeRenInteractor.Listener): Builder = setCallback(callback)
        fun build(): BribeRenComponent
    }
}
