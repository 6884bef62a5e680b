/*
 * Drives an order-creation flow over the bus. When it becomes active, it requests client tariffs,
 * and the reply picks the next screen: an error toast and close for none, a tariff list for
 * several, or else the options or BribeRen screen. Listener callbacks from those screens store the
 * tariff index and option ids, and onAddressesSaved submits the order with them. The submit reply
 * plays a sound and pops every router. tariffs is lateinit and only the tariffs reply sets it, so
 * the listener callbacks need that reply first; any earlier read throws
 * UninitializedPropertyAccessException.
 */
package cyrorio

import android.widget.Toast
import by.bertel.berteldriver.R
import com.squareup.otto.Subscribe
import app.briberen.BribeRenInteractor
import freerideoptions.CyroRioOptionsInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrdersSubmit
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersGetTariffs
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrdersSubmit
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.cyrorio.CyroRioRouter
import app.sheet.BaseController
import app.sound.SoundPlayer

class CyroRioPresenter(
    private val bus: HiveBus,
    private val soundPlayer: SoundPlayer
) : BaseController(), CyroRioTariffsInteractor.Listener, CyroRioOptionsInteractor.Listener, BribeRenInteractor.Listener {

    /**
     * This stays 0 when the reply holds one tariff, since selectTariff is then never called.
     */
    private var selectedTariffIndex: Int = 0
    /**
     * This stays null until options are chosen, in which case the order is submitted with an empty
     * list.
     */
    private var selectedOptions: Set<Long>? = null

    private lateinit var tariffs: List<WS_ClientTariff>

    private fun getRouter(): CyroRioRouter {
        return requireRouter<CyroRioRouter>()
    }

    override fun didBecomeActive() {
        // The presenter registers before sending the request, so the tariffs reply can reach
        // onBusMethodOrdersGetTariffs.
        bus.register(this)

        WSOrdersGetTariffs.request()
    }

    override fun cancelScope() {
        bus.unregister(this)

        super.cancelScope()
    }

    override fun onCancel() {
        val router = getRouter()
        Navigation.popRouter("CyroRioTariffsRouter")
        router.closeCyroRioScreens()
    }

    @Subscribe
    fun onBusMethodOrdersGetTariffs(event: BusOrdersGetTariffs) {
        tariffs = event.result

        if (tariffs.isEmpty()) {
            val router = getRouter()
            Toast.makeText(
                Navigation.getContext(),
                R.string.error_list_client_tariff,
                Toast.LENGTH_LONG
            ).show()
            router.closeCyroRioScreens()
            return
        }

        if (tariffs.size > 1) {
            getRouter().showCyroRioTariffs(tariffs)
            return
        }

        val options = tariffs[0].options
        if (options.isNullOrEmpty()) {
            getRouter().showBribeRen(ArrayList())
        } else {
            getRouter().showCyroRioOptions(options)
        }
    }

    override fun selectTariff(tariffIndex: Int) {
        selectedTariffIndex = tariffIndex

        val options = tariffs[tariffIndex].options
        if (options.isNullOrEmpty()) {
            getRouter().showBribeRen(ArrayList())
        } else {
            getRouter().showCyroRioOptions(options)
        }
    }

    @Subscribe
    fun onBusOrderSubmit(event: BusOrdersSubmit) {
        soundPlayer.playStartRideSound()
        val router = getRouter()
        Navigation.popRouter("BribeRenRouter")
        Navigation.popRouter("CyroRioOptionsRouter")
        Navigation.popRouter("CyroRioTariffsRouter")
        router.closeCyroRioScreens()
    }

    override fun onOptionsSelected(tariffOptions: Set<Long>) {
        if (tariffs.isEmpty()) {
            val router = getRouter()
            Toast.makeText(
                Navigation.getContext(),
                R.string.error_list_client_tariff,
                Toast.LENGTH_LONG
            ).show()
            router.closeCyroRioScreens()
        } else {
            selectedOptions = tariffOptions
            getRouter().showBribeRen(ArrayList())
        }
    }

    /**
     * The option ids go in the set's iteration order. Example: with index 1 and options {5, 7},
     * the request carries tariffs[1].id, [5, 7] and the addresses.
     */
    override fun onAddressesSaved(addresses: ArrayList<WS_Address>) {
        WSOrdersSubmit.request(
            tariffs[selectedTariffIndex].id,
            selectedOptions?.toList() ?: emptyList(),
            addresses
        )
    }

    /**
     * With a single tariff, no tariff list lies behind the options screen, so the whole flow
     * closes.
     */
    override fun onOptionsShown() {
        getRouter()
        Navigation.popRouter("CyroRioOptionsRouter")

        if (tariffs.size == 1) {
            getRouter().closeCyroRioScreens()
        }
    }

    override fun onClose() {
        val router = getRouter()
        Navigation.popRouter("BribeRenRouter")

        val options = tariffs[selectedTariffIndex].options
        // Closes the flow when no earlier screen remains: a single tariff that never showed an
        // options screen.
        if (tariffs.size == 1 && options.isNullOrEmpty()) {
            router.closeCyroRioScreens()
        }
    }
}
