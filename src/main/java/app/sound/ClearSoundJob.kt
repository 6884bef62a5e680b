/*
 * After a delay, clears the player's current sound if it still matches this entry's key, then
 * plays any queued next sound and empties the queue slot.
 */
package app.sound

import kotlinx.coroutines.delay

internal class ClearSoundJob(private val delayTime: Long, private val player: SoundPlayer, private val entry: SoundPlayer.Sound) {

    suspend operator fun invoke() {
       delay(delayTime)
        val curr = player.currentSound.get()
        if (entry.soundKey == curr?.soundKey) {
            player.currentSound.set(null)
        }
        val next = player.nextSound.get()
        if (next != null) {
            player.playSound(next)
            player.nextSound.set(null)
        }
    }
}
