/*
 * Declares the component contract that provides ChooseAddressInteractor, with a builder that
 * collects addresses, a login flag and the two listeners before build returns the component.
 */
package app.chooseaddress

import app.sheet.ComponentProvider
import java.util.ArrayList
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

interface ChooseAddressRib : ComponentProvider<ChooseAddressInteractor> {
  interface Builder {
    fun setAddresses(addresses: ArrayList<WS_Address?>?): Builder
    fun setLoggedIn(loggedIn: Boolean): Builder
    fun setListener(listener: ChooseAddressInteractor.AddressSelectionListener): Builder
    fun setCloseListener(closeListener: ChooseAddressInteractor.CloseListener?): Builder
    fun build(): ChooseAddressRib
  }
}
