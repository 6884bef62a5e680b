package cyrorio

import app.sheet.ComponentProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariff

/**
 * Component of the free ride tariffs screen: the tariffs to choose from, the choice reported to the listener.
 */
interface CyroRioTariffsComponent : ComponentProvider<CyroRioTariffsInteractor> {

    interface Builder {
        fun setTariffsList(tariffs: List<WS_ClientTariff>): Builder
        fun setDependency(listener: CyroRioTariffsInteractor.Listener): Builder
        fun build(): CyroRioTariffsComponent
    }
}

/**
 * Implemented by the free ride component, which opens the tariffs screen.
 */
interface CyroRioTariffsBuilderProvider {
    fun getCyroRioTariffsComponentBuilder(): CyroRioTariffsComponent.Builder
}

class CyroRioTariffsBuilder : CyroRioTariffsComponent.Builder {

    private var tariffs: List<WS_ClientTariff> = emptyList()
    private lateinit var listener: CyroRioTariffsInteractor.Listener

    override fun setTariffsList(tariffs: List<WS_ClientTariff>) = apply { this.tariffs = tariffs }

    override fun setDependency(listener: CyroRioTariffsInteractor.Listener) = apply { this.listener = listener }

    override fun build(): CyroRioTariffsComponent {
        val interactor = CyroRioTariffsInteractor(tariffs, listener)
        return object : CyroRioTariffsComponent {
            override val component = interactor
        }
    }
}
