/*
 * Drives setting up or resetting a return trip. With trip type 1 it opens address picking: a
 * chosen address is kept and a confirm dialog shown, requestReturnTrip sends it over the socket,
 * and a successful set-up event saves it to driver data and closes both the chooser and this
 * router. With trip type 2 it shows a reset dialog with the stored address, and a successful reset
 * event closes the router. Bus events arrive only between didBecomeActive and cancelScope.
 */
package returntrip.address

import app.chooseaddress.ChooseAddressInteractor
import app.driver.state.DriverState
import app.sheet.BaseController
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderViewUnapply
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripReset
import ru.aldera.hivetaxidriverapp.domain.bus.BusReturnTripSetUp
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.returntrip.ReturnTripRouter

class ReturnTripPresenter(
    private val tripType: Byte,
    private val driverData: DriverState,
    private val bus: HiveBus,
): BaseController(), ChooseAddressInteractor.AddressSelectionListener, ChooseAddressInteractor.CloseListener {

    /**
     * The router is looked up on every access rather than cached.
     */
    private val router get() = requireRouter<ReturnTripRouter>()
    /**
     * requestReturnTrip and the set-up event read this, so reaching them before onAddressSelected
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var address: WS_Address

    override fun onClose() {
        Navigation.closeRouter(router)
    }

    override fun didBecomeActive() {
        bus.register(this)
        // Only 1 and 2 act. For 2 the dialog text falls back from the formatted address to
        // getString(false), then to an empty string.
        when (tripType.toInt()) {
            1 -> router.openChooseAddress()
            // Shows the address of the return trip already stored in the driver data
            2 -> router.showResetReturnTripDialog((driverData.address?.formatted ?: driverData.address?.getString(false)).orEmpty())
        }
    }

    override fun cancelScope() {
        // The bus is unregistered before the base teardown, pairing with the register in
        // didBecomeActive.
        bus.unregister(this)
        super.cancelScope()
    }

    fun requestReturnTrip() {
        // This sends the address from the last onAddressSelected, so an address must have been
        // chosen first.
        WSReturnTripSetUp.request(address)
    }
    override fun onAddressSelected(chosenAddress: WS_Address) {
        address = chosenAddress
        // A null search string shows an empty dialog text.
        router.showConfirmAddressDialog(chosenAddress.getStringAddressSearch() ?: "")
    }

    @Subscribe
    fun onBusReturnTripReset(event: BusReturnTripReset) {
        if (event.isSuccess) {
            Navigation.closeRouter(router)
        }
    }

    @Subscribe
    fun onBusReturnTripSetUp(event: BusReturnTripSetUp) {
        if (event.isSuccess) {
            WSOrderViewUnapply.request("driver.current")
            // Saving the address here lets a later type 2 launch show it in the reset dialog.
            driverData.address = address
            // The router is read once before the chooser closes, so the same instance is closed
            // afterwards.
            val currentRouter = router
            Navigation.closeRouterByName("ChooseAddressRouter")
            Navigation.closeRouter(currentRouter)
        }
    }
}
