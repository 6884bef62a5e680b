package cyrorio

import g.b_2
import h.a
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import app.sound.SoundPlayer

class CyroRioPresenterFactory(private val module: CyroRioModule,
                              private val busProvider: a<HiveBus>,
                              private val soundPlayerProvider: a<SoundPlayer>
) : b_2<CyroRioPresenter> {

    /**
     * Each call resolves both providers and returns a new presenter, so presenters are never
     * shared between calls.
     */
    override fun get(): CyroRioPresenter {
        val bus = busProvider.get()
        val soundPlayer = soundPlayerProvider.get()

        return CyroRioPresenter(bus, soundPlayer)
    }
}
