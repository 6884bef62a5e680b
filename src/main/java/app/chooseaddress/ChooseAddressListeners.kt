/*
 * Serves as both the address-validation callback and the toolbar back handler, chosen by which
 * constructor built it. onAddressValidated needs the interactor constructor and onBackClick the
 * view constructor; the other cast throws ClassCastException.
 */
package app.chooseaddress

import app.driver.state.AddressFinder
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressView

class ChooseAddressListeners : AddressFinder.ValidateAddressCallback, Toolbar.OnBackClickListener {
  @JvmField
  val owner: Any

  constructor(interactor: ChooseAddressInteractor) {
    this.owner = interactor
  }

  constructor(view: ChooseAddressView) {
    this.owner = view
  }

  override fun onAddressValidated(address: WS_Address) {
    val interactor = owner as ChooseAddressInteractor
    interactor.viewState.launch {
      // Launched in the interactor's viewState so the emission suspends safely and stops with that
      // scope.
      interactor._selectedAddress.emit(address)
    }
  }

  override fun onBackClick() {
    val view = owner as ChooseAddressView
    view.focusOrDismiss()
  }
}
