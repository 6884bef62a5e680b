package freerideoptions

import app.sheet.BaseContract
import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

/**
 * The options screen: the list switches add or remove an option id, next hands the chosen ids on.
 */
interface CyroRioOptionsPresenter : BaseContract {
    fun getOptions(): List<WS_ClientTariffOption>
    fun getSelectedIndex(): MutableSet<Long>
    fun onNextClicked()
    fun onBackClicked()
}

class CyroRioOptionsInteractor(
    private val options: List<WS_ClientTariffOption>,
    private val listener: Listener
) : BaseController(), CyroRioOptionsPresenter {

    interface Listener {
        fun onOptionsSelected(tariffOptions: Set<Long>)

        /**
         * Back from the options screen.
         */
        fun onOptionsShown()
    }

    private val selected = LinkedHashSet<Long>()

    override fun getOptions() = options

    override fun getSelectedIndex(): MutableSet<Long> = selected

    override fun onNextClicked() = listener.onOptionsSelected(selected.toSet())

    override fun onBackClicked() = listener.onOptionsShown()

    fun onBackPressed() = onBackClicked()
}
