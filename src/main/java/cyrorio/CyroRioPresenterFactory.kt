package cyrorio

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import app.sound.SoundPlayer

/**
 * Builds a new CyroRioPresenter on each get() call. The bus and sound player are taken from their
 * providers at that moment, which makes this a Dagger Factory for the presenter.
 */
class CyroRioPresenterFactory(private val module: CyroRioModule,
                              private val busProvider: Provider<HiveBus>,
                              private val soundPlayerProvider: Provider<SoundPlayer>
) : Factory<CyroRioPresenter> {

    override fun get(): CyroRioPresenter {
        val bus = busProvider.get()
        val soundPlayer = soundPlayerProvider.get()

        return CyroRioPresenter(bus, soundPlayer)
    }
}
