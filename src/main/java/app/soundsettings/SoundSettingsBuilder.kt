package app.soundsettings

import app.sheet.ComponentProvider
import app.soundpicker.SoundSettingsComponent

/**
 * Provides the SoundSettingsInteractor and also acts as the SoundSettingsComponent.
 */
interface SoundSettingsBuilder : ComponentProvider<SoundSettingsInteractor>, SoundSettingsComponent {

    interface Builder {
        fun build(): SoundSettingsBuilder
    }
}
