/*
 * Holds the marked tariff position for the free ride tariffs screen and reports it, or a cancel,
 * to the listener.
 */
package cyrorio

import app.sheet.BaseContract
import app.sheet.BaseController
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

/**
 * The tariffs screen: a tap marks a tariff, confirm hands the marked one on, back cancels the free ride.
 */
interface CyroRioTariffsPresenter : BaseContract {
    fun tariffs(): List<WS_ClientTariff>
    fun selectedTariff(): Int
    fun selectTariff(position: Int)
    fun confirmTariffSelection()
    fun onBackClick()
}

class CyroRioTariffsInteractor(
    private val tariffs: List<WS_ClientTariff>,
    private val listener: Listener
) : BaseController(), CyroRioTariffsPresenter {

    interface Listener {
        fun selectTariff(tariffIndex: Int)
        fun onCancel()
    }

    /**
     * Starts at 0, the first tariff, until selectTariff is called; confirm passes the value to the
     * listener as it stands.
     */
    private var selected = 0

    override fun tariffs() = tariffs

    override fun selectedTariff() = selected

    override fun selectTariff(position: Int) {
        selected = position
    }

    override fun confirmTariffSelection() = listener.selectTariff(selected)

    override fun onBackClick() = listener.onCancel()

    /**
     * Detaching counts as going back: the listener gets onCancel.
     */
    fun detach() = onBackClick()
}
