/*
 * Supplies a default builder made from soundPlayer(), so implementers only need to provide the
 * player.
 */
package app.soundsettings

import app.sound.SoundPlayer

interface SoundSettingsBuilderProvider {
    fun soundSettingsBuilder(): SoundSettingsBuilder.Builder = SoundSettingsComponentImpl.Builder(soundPlayer())
    fun soundPlayer(): SoundPlayer
}
