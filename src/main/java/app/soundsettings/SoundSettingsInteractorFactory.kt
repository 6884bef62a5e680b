/*
 * Creates a new SoundSettingsInteractor on every get call, taking the SoundPlayer from its
 * provider at that moment rather than at construction.
 */
package app.soundsettings

import app.sound.SoundPlayer
import dagger.internal.Factory
import javax.inject.Provider

class SoundSettingsInteractorFactory(
    private val stability: SoundSettingsStability,
    private val soundPlayerProvider: Provider<SoundPlayer>
) : Factory<SoundSettingsInteractor> {
    override fun get(): SoundSettingsInteractor {
        val soundPlayer = soundPlayerProvider.get()
        return SoundSettingsInteractor(soundPlayer)
    }
}
