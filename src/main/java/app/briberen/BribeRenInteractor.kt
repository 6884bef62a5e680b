package app.briberen

import app.chooseaddress.ChooseAddressInteractor
import app.driver.state.AddressFinder
import app.location.LocationTracker
import app.sheet.BaseController
import by.bertel.berteldriver.R
import com.squareup.otto.Subscribe
import d0.o_2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import ui.toast.ToastUtils

class BribeRenInteractor(
    private val enabled: Boolean,
    addressesList: ArrayList<WS_Address>,
    private val onEditAddressCallback: Listener,
    private val locationMonitor: LocationTracker,
    private val bus: HiveBus
) : BaseController(), BribeRenPresenter, ChooseAddressInteractor.AddressSelectionListener {
    private val router by lazy { requireRouter() as BribeRenRouter }
    /**
     * A copy of the caller's list, so edits here do not change the list passed in.
     */
    private val addressesState = o_2<ArrayList<WS_Address>>(ArrayList(addressesList))
    override val addressesFlow: Flow<List<WS_Address>> = kotlinx.coroutines.flow.g_2(addressesState)

    override fun openEditor() {
        // This interactor is passed as the selection listener; picks come back through
        // onAddressSelected.
        router.openChooseAddress(addressesState.b(), this)
    }

    override fun confirm() {
        // An empty list is never saved: a toast is shown and the listener is not called.
        if (addressesState.b().isEmpty()) {
            requireRouter() as BribeRenRouter
            ToastUtils.showToast(Navigation.a, R.string.error_gecode_adress, 0)
            return
        }
        onEditAddressCallback.onAddressesSaved(addressesState.b())
    }

    override fun onViewAttached() {
        // Paired with unregister in cancelScope; results of the nearest-address request arrive
        // over the bus.
        bus.register(this)
        // Only an empty list is pre-filled. With no known location, no request is sent.
        if (addressesState.b().isEmpty()) {
            val lng = locationMonitor.getLatLng()
            if (lng != null) {
                WSAddressFindNearest.request(lng.latitude, lng.longitude)
            }
        }
    }

    override fun onBackPressed() {
        onEditAddressCallback.onClose()
    }


    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun removeAddressAt(index: Int) {
        val data = addressesState.d()
        if (data != null) {
            // ArrayList.removeAt throws if index is outside the list.
            data.removeAt(index)
            scope.launch { addressesState.t(data) }
        }
    }

    override fun isEditable(): Boolean {
        return enabled
    }

    override val addresses: List<WS_Address>
        get() = addressesState.b()

    override fun onAddressSelected(chosenAddress: WS_Address) {
        var data = addressesState.b()
        data.add(chosenAddress)
        scope.launch { addressesState.t(data) }
    }


    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        var data = addressesState.b()
        // The user may already have added an address before the answer arrived; it is then
        // ignored.
        if (data.isNotEmpty()) return
        val result = event.result
        if (result != null && !result.isEmpty() && result[0] != null) {
            val addr = result[0]
            if (data.size == 0 && addr != null) {
                data.add(addr)
                scope.launch { addressesState.t(data) }
            }
        } else {
            // With no usable result, falls back to AddressFinder at the current location.
            AddressFinder.create { address -> addAddressIfEmpty(data, this, address) }
                .find(locationMonitor.getLatLng())
        }
    }

    interface Listener {
        fun onAddressesSaved(addresses: ArrayList<WS_Address>)
        fun onClose()
    }

    companion object {
        fun addAddressIfEmpty(editedAddresses: java.util.ArrayList<WS_Address>, interactor: BribeRenInteractor, address: WS_Address) {
            // The lookup finishes later, so emptiness is checked again before adding.
            if (editedAddresses.size == 0) {
                editedAddresses.add(address)
                interactor.scope.launch {
                    interactor.addressesState.t(editedAddresses)
                }
            }
        }
    }
}
