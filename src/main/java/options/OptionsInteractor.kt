/*
 * Keeps a list of car options in step with replies to socket requests delivered over the bus.
 * Activation registers on the bus and asks for the list. A get-event replaces the list on the main
 * dispatcher and signals optionsFlow so the view rereads getOptionList. A toggle sends a set
 * request for the opposite enabled value and parks the option in selectedOption until the
 * set-event arrives. That event flips the stored copy and emits its id on enabledFlow, or emits
 * null on failure. cancelScope unregisters from the bus.
 */
package options

import app.sheet.BaseController
import com.squareup.otto.Subscribe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import options.model.CarOption
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarOptionsGet
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSCarOptionsSet
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsGet
import ru.aldera.hivetaxidriverapp.domain.bus.BusCarOptionsSet
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.options.OptionsRouter

class OptionsInteractor(
    private val bus: HiveBus
) : BaseController(), OptionsInteractorContract {

    val options = ArrayList<CarOption>()
    /**
     * Emits a bare signal each time the list is replaced; the value itself carries no data.
     */
    val optionsFlow = MutableSharedFlow<Any>()
    /**
     * Emits the id of an option whose toggle succeeded, or null when a toggle failed.
     */
    val enabledFlow = MutableSharedFlow<Long?>()

    private var selectedOption: CarOption? = null

    override fun didBecomeActive() {
        bus.register(this)
        WSCarOptionsGet.request()
    }

    override fun cancelScope() {
        bus.unregister(this)
        super.cancelScope()
    }

    override fun getOptionList() = options

    override fun getOptionsStream(): Flow<Any> = optionsFlow

    override fun getEnabledStream(): Flow<Long?> = enabledFlow

    override fun selectOption(id: Long) {
        // A toggle request is still waiting for its answer
        if (selectedOption != null) return
        selectedOption = options.find { it.id == id }
        selectedOption?.let {
            WSCarOptionsSet.request(id, !it.enabled)
        }
    }

    override fun goBack() {
        Navigation.back(requireRouter<OptionsRouter>())
    }

    @Subscribe
    fun onBusCarOptionsGet(event: BusCarOptionsGet) {
        viewState.launch {
            val optionsList = event.options
            // A null or empty reply keeps the current list and sends no signal.
            if (optionsList.isNullOrEmpty()) return@launch
            val serverOptions: List<CarOption> =
                optionsList.map { CarOption(it.id, it.name, it.enabled, it.locked) }
            withContext(Dispatchers.Main) {
                options.clear()
                options.addAll(serverOptions)
                optionsFlow.emit(Any())
            }
        }
    }

    @Subscribe
    fun onBusCarOptionsSet(event: BusCarOptionsSet) {
        if (event.isSuccess && selectedOption != null) {
            viewState.launch {
                // Looks the held option up by equality; when no entry matches, nothing is flipped,
                // but the pending toggle is still cleared below.
                val index = options.indexOf(selectedOption)
                if (index > -1) {
                    withContext(Dispatchers.Main) {
                        selectedOption!!.let {
                            options[index] = it.copy(enabled = !it.enabled)
                            enabledFlow.emit(it.id)
                        }
                    }
                }
                selectedOption = null
            }
        } else {
            viewState.launch { enabledFlow.emit(null) }
            selectedOption = null
        }
    }
}
