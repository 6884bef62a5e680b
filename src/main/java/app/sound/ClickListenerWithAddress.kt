package app.sound

import android.media.SoundPool
import android.net.Uri

/** Load listener of SoundPlayer.play: a loaded sound is cached under its key and played. */
internal class ClickListenerWithAddress(
    private val soundKey: String, private val uri: Uri, private val isReplay: Boolean, private val player: SoundPlayer
) : SoundPool.OnLoadCompleteListener {

    override fun onLoadComplete(soundPool: SoundPool, sampleId: Int, status: Int) {
        if (status != 0) return
        val sound = SoundPlayer.Sound(soundKey, uri, sampleId, 0, isReplay)
        synchronized(player.cache) { player.cache.put(soundKey, sound) }
        player.playSound(sound)
    }
}
