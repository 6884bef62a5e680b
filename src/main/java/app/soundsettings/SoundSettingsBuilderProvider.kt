package app.soundsettings

/**
 * Gives callers a Builder, whose build() creates the SoundSettingsBuilder.
 */
interface SoundSettingsBuilderProvider {
    fun builder(): SoundSettingsBuilder.Builder
}
