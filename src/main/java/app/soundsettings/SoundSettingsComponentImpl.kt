/*
 * Builds the sound settings component around one SoundPlayer, and its interactor is created on the
 * first read of component and then reused.
 */
package app.soundsettings

import app.sound.SoundPlayer
import dagger.internal.DoubleCheck
import javax.inject.Provider

class SoundSettingsComponentImpl private constructor(soundPlayer: SoundPlayer) : SoundSettingsBuilder {
    /**
     * The provider always returns the player that was given to Builder.
     */
    private val interactorProvider: Provider<SoundSettingsInteractor> = DoubleCheck.provider(
        SoundSettingsInteractorFactory(SoundSettingsStability(), Provider { soundPlayer }) as Provider<SoundSettingsInteractor>
    )

    override val component: SoundSettingsInteractor get() = interactorProvider.get()

    class Builder(private val soundPlayer: SoundPlayer) : SoundSettingsBuilder.Builder {
        override fun build(): SoundSettingsBuilder = SoundSettingsComponentImpl(soundPlayer)
    }
}
