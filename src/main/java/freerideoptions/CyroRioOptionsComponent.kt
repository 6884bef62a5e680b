package freerideoptions

import app.sheet.ComponentProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_ClientTariffOption

/**
 * Component of the free ride options screen: the chosen tariff's options, reported to the listener.
 */
interface CyroRioOptionsComponent : ComponentProvider<CyroRioOptionsInteractor> {

    interface Builder {
        fun setDependency(listener: CyroRioOptionsInteractor.Listener): Builder
        fun setOptionsList(options: List<WS_ClientTariffOption>): Builder
        fun build(): CyroRioOptionsComponent
    }
}

/**
 * Implemented by the free ride component, which opens the options screen.
 */
interface CyroRioOptionsBuilderProvider {
    fun getCyroRioOptionsComponentBuilder(): CyroRioOptionsComponent.Builder
}

class CyroRioOptionsBuilder : CyroRioOptionsComponent.Builder {

    private lateinit var listener: CyroRioOptionsInteractor.Listener
    private var options: List<WS_ClientTariffOption> = emptyList()

    override fun setDependency(listener: CyroRioOptionsInteractor.Listener) = apply { this.listener = listener }

    override fun setOptionsList(options: List<WS_ClientTariffOption>) = apply { this.options = options }

    override fun build(): CyroRioOptionsComponent {
        val interactor = CyroRioOptionsInteractor(options, listener)
        return object : CyroRioOptionsComponent {
            override val component = interactor
        }
    }
}
