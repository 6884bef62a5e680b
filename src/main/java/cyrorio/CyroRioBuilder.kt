package cyrorio

import app.briberen.BuilderProvider
import freerideoptions.CyroRioOptionsBuilder
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import app.sound.SoundPlayer
import javax.inject.Provider

/**
 * What the free ride takes from the component that opens it (home); the address list is the parent's.
 */
interface CyroRioParentComponent : BuilderProvider {
    fun bus(): HiveBus
    fun soundPlayer(): SoundPlayer
}

/**
 * Builds the free ride component; its tariffs and options screens are built here, each time anew.
 */
class CyroRioBuilder(private val parent: CyroRioParentComponent) : CyroRioComponent.Builder {

    override fun build(): CyroRioComponent {
        val presenter = CyroRioPresenterFactory(CyroRioModule(), Provider { parent.bus() }, Provider { parent.soundPlayer() }).get()
        return object : CyroRioComponent, BuilderProvider by parent {
            override val component = presenter
            override fun getCyroRioOptionsComponentBuilder() = CyroRioOptionsBuilder()
            override fun getCyroRioTariffsComponentBuilder() = CyroRioTariffsBuilder()
        }
    }
}
