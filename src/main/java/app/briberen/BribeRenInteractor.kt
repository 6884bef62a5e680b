/*
 * Controls an editable address list for a sheet. The list lives in a single-replay shared flow
 * that the view observes, and it changes when an address is chosen through the router's
 * choose-address screen or removed by index. Confirm hands the list to the listener. On activation
 * the interactor registers on the event bus and, if the list is empty and a location is known,
 * requests the nearest address; the bus reply, or AddressFinder as a fallback, fills the first
 * entry. cancelScope unregisters from the bus, so it must pair with didBecomeActive.
 */
package app.briberen

import app.chooseaddress.ChooseAddressInteractor
import app.driver.state.AddressFinder
import app.location.LocationTracker
import app.sheet.BaseController
import by.bertel.berteldriver.R
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.MutableSharedFlow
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
    private val router by lazy { requireRouter<BribeRenRouter>() }
    /**
     * With replay = 1 and an immediate tryEmit, replayCache holds a value from construction on,
     * which is what the calls to last() rely on. The constructor list is copied, and later edits
     * mutate this copy in place and then re-emit the same instance.
     */
    private val addressesState = MutableSharedFlow<ArrayList<WS_Address>>(replay = 1).apply { tryEmit(ArrayList(addressesList)) }
    override val addressesFlow: Flow<List<WS_Address>> = addressesState

    override fun openEditor() {
        router.openChooseAddress(addressesState.replayCache.last(), this)
    }

    override fun confirm() {
        // An empty list never reaches the listener; the user gets a toast instead.
        if (addressesState.replayCache.last().isEmpty()) {
            requireRouter<BribeRenRouter>()
            ToastUtils.showToast(Navigation, R.string.error_gecode_adress, 0)
            return
        }
        onEditAddressCallback.onAddressesSaved(addressesState.replayCache.last())
    }

    override fun didBecomeActive() {
        bus.register(this)
        // Only an empty list triggers a lookup. If there is no known location, nothing is
        // requested and the list stays empty.
        if (addressesState.replayCache.last().isEmpty()) {
            val lng = locationMonitor.getLatLng()
            if (lng != null) {
                // The answer arrives later as a BusAddressFindNearest event, handled below, so the
                // bus registration must come before this request.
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

    /**
     * The item is removed in place, and an index outside 0 to size-1 throws
     * IndexOutOfBoundsException. A SharedFlow, unlike a StateFlow, delivers the same instance
     * again, so collectors still see the change.
     */
    override fun removeAddressAt(index: Int) {
        val data = addressesState.replayCache.lastOrNull()
        if (data != null) {
            data.removeAt(index)
            viewState.launch { addressesState.emit(data) }
        }
    }

    override fun isEditable(): Boolean {
        return enabled
    }

    override val addresses: List<WS_Address>
        get() = addressesState.replayCache.last()

    /**
     * Appends to the end. For example, a list of two becomes three, with the choice at index 2.
     */
    override fun onAddressSelected(chosenAddress: WS_Address) {
        var data = addressesState.replayCache.last()
        data.add(chosenAddress)
        viewState.launch { addressesState.emit(data) }
    }


    /**
     * Ignores the event once the list has entries, for example when the user added one while the
     * lookup was pending. Otherwise it uses the first result if that result is present and
     * non-null, and falls back to AddressFinder at the current location if not.
     */
    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        var data = addressesState.replayCache.last()
        if (data.isNotEmpty()) return
        val result = event.result
        if (result != null && !result.isEmpty() && result[0] != null) {
            val addr = result[0]
            if (data.size == 0 && addr != null) {
                data.add(addr)
                viewState.launch { addressesState.emit(data) }
            }
        } else {
            // The callback may run later, so addAddressIfEmpty checks for emptiness again before
            // adding.
            AddressFinder.create { address -> addAddressIfEmpty(data, this, address) }
                .find(locationMonitor.getLatLng())
        }
    }

    /**
     * onAddressesSaved receives the very list instance the interactor keeps editing.
     */
    interface Listener {
        fun onAddressesSaved(addresses: ArrayList<WS_Address>)
        fun onClose()
    }

    companion object {
        fun addAddressIfEmpty(editedAddresses: java.util.ArrayList<WS_Address>, interactor: BribeRenInteractor, address: WS_Address) {
            if (editedAddresses.size == 0) {
                editedAddresses.add(address)
                interactor.viewState.launch {
                    interactor.addressesState.emit(editedAddresses)
                }
            }
        }
    }
}
