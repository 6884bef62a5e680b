/*
 * Drives an address-picking screen: typed text and map taps become socket requests, and their
 * answers come back as bus events that are republished on two replaying shared flows the view
 * observes. Answers are received only while the interactor is registered on the bus, from
 * didBecomeActive until cancelScope. When the nearest-address lookup returns nothing usable,
 * AddressFinder validates the last tapped point, and ChooseAddressListeners feeds its result into
 * the same selected-address flow. reset reads the latest replayed selection, passes it to the
 * success listener and, when opened from navigation, goes back.
 */
package app.chooseaddress

import app.driver.state.AddressFinder
import app.driver.state.SettingsDriver
import app.location.LocationTracker
import camera.CameraState
import app.sheet.BaseController
import com.google.android.gms.maps.model.LatLng
import com.squareup.otto.Subscribe
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.CentralLoginHelper
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Position
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindAddress
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindAddress
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter

class ChooseAddressInteractor(
  override val addressList: ArrayList<WS_Address?>?,
  private val isFromNavigation: Boolean,
  private val chooseAddressSuccessCallback: AddressSelectionListener,
  private val closeListener: CloseListener?,
  private val bus: HiveBus,
  private val locationMonitor: LocationTracker,
  private val settingsDriver: SettingsDriver,
  private val centralLoginHelper: CentralLoginHelper
) : BaseController(), ChooseAddressInput {
  /**
   * Remembers the point from the latest showMapLocation so the empty-result fallback validates
   * that same point; null until the first tap.
   */
  private var lastLatLng: LatLng? = null

  // flow for addresses from server request
  val _addressesFlow = MutableSharedFlow<List<WS_Address>>(replay = 1, extraBufferCapacity = 1)

  // flow for selected address
  val _selectedAddress = MutableSharedFlow<WS_Address>(replay = 1, extraBufferCapacity = 1)

  /**
   * Prefers the primary fix and falls back to the secondary one; null when the tracker has
   * neither.
   */
  override val selectedPlace: CameraState?
    get() {
      return locationMonitor.getPrimaryFix() ?: locationMonitor.getSecondaryFix()
    }

  /**
   * Returns the map name chosen in settings, the same value addressText compares with "OSM".
   */
  override val searchText: String
    get() {
      return settingsDriver.selectedMapName
    }

  // tiles url of the map service chosen in the settings
  override val addressText: String?
    get() = if (settingsDriver.selectedMapName == "OSM")
      /**
       * Only the exact name "OSM" selects this URL; every other map name gets the 2GIS tiles URL.
       */
      centralLoginHelper.getOsmTilesUrl()
    else
      centralLoginHelper.get2GisTilesUrl()

  /**
   * Because replay is 1, a new collector receives the latest result list at once.
   */
  override fun observeAddressList(): Flow<List<WS_Address>> {
    return _addressesFlow
  }

  /**
   * Emits typed selections, nearest-address answers and validated fallbacks alike; a new collector
   * gets the latest one at once.
   */
  override fun observeNearestAddress(): Flow<WS_Address> {
    return _selectedAddress
  }

  /**
   * Fire-and-forget: the results arrive later through onBusAddressFindAddress, and the position is
   * null when no last location is known.
   */
  override fun setSearchText(textToServers: String) {
    val lastLocation = locationMonitor.getLastLocation()
    WSAddressFindAddress.request(
      textToServers,
      if (lastLocation != null) WS_Position(
        lastLocation.latitude,
        lastLocation.longitude
      ) else null
    )
  }

  override fun selectAddress(address: WS_Address) {
    // Non-suspending emit, so it can be called outside a coroutine; the value also becomes the
    // replay cache that reset reads.
    _selectedAddress.tryEmit(address)
  }

  override fun showMapLocation(latLng: LatLng) {
    // Stored before the request so the fallback in onBusAddressFindNearest can use the point if
    // the answer is empty.
    lastLatLng = latLng
    WSAddressFindNearest.request(latLng.latitude, latLng.longitude)
  }

  // hands the last selected address to the listener
  override fun reset() {
    // With replay 1 the cache holds at most one value, the most recent selection from any source.
    val address = _selectedAddress.replayCache.firstOrNull()

    if (address == null) {
      // With nothing selected, neither the listener is called nor is navigation changed.
      return
    }
    chooseAddressSuccessCallback.onAddressSelected(address)

    if (isFromNavigation) {
      // The cast needs the attached router to be a ChooseAddressRouter.
      Navigation.goBack(requireRouter() as ChooseAddressRouter)
    }
  }

  override fun didBecomeActive() {
    // Without registration the two @Subscribe handlers never receive results.
    bus.register(this)
  }

  override fun cancelScope() {
    // Unregisters first so no further bus events launch work into the scope being cancelled.
    bus.unregister(this)
    super.cancelScope()
  }

  override fun clearSearch() {
    // The close listener is optional, but navigation back happens either way.
    closeListener?.onClose()
    Navigation.goBack(requireRouter() as ChooseAddressRouter)
  }

  @Subscribe
  fun onBusAddressFindAddress(event: BusAddressFindAddress) {
    viewState.launch {
      val addresses = event.result
      // Null or empty results are dropped, so observers keep the previously replayed list.
      if (!addresses.isNullOrEmpty()) {
        _addressesFlow.emit(addresses)
      }
    }
  }

  @Subscribe
  fun onBusAddressFindNearest(event: BusAddressFindNearest) {
    viewState.launch {
      val result = event.result
      // Only the first entry is used; a null first entry is handled like an empty result.
      if (!result.isNullOrEmpty() && result[0] != null) {
        val address = result[0]
        viewState.launch {
          _selectedAddress.emit(address)
        }
      } else {
        // If no map point was tapped yet, lastLatLng is null here.
        AddressFinder.withCallback(ChooseAddressListeners(this@ChooseAddressInteractor))
          .validate(lastLatLng)
      }
    }
  }

  interface AddressSelectionListener {
    fun onAddressSelected(chosenAddress: WS_Address)
  }

  interface CloseListener {
    fun onClose()
  }
}
