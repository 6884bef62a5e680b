package app.soundsettings

import app.sound.SoundPlayer
import g.b_2
import h.a

class SoundSettingsInteractorFactory(
    private val stability: SoundSettingsStability,
    private val soundPlayerProvider: a<SoundPlayer>
) : b_2<SoundSettingsInteractor> {
    /**
     * Asks the provider for a SoundPlayer on every call and wraps it.
     */
    override fun get(): SoundSettingsInteractor {
        val soundPlayer = soundPlayerProvider.get()
        return SoundSettingsInteractor(soundPlayer)
    }
}
