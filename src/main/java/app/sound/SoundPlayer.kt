/*
 * Plays driver notification sounds and keeps the user's per-event sound choices, volume and
 * preorder toggle in the "soundsettings" preferences. Short event sounds go through a SoundPool.
 * play() either takes a loaded Sound from the cache or resolves a Uri with getSoundUri and loads
 * it. playSound then starts the stream, records it in currentSound, and parks an interrupted
 * looping sound in nextSound. Longer one-shot sounds use a single MediaPlayer, which each caller
 * stops and releases before replacing it. initPlayer must run before play, since scope and
 * soundPool stay null until then and calls through them are skipped; release tears both down and
 * initPlayer rebuilds them.
 */
package app.sound

import android.content.ContentResolver
import android.content.Context
import android.content.SharedPreferences
import android.database.Cursor
import android.media.AudioAttributes
import android.media.MediaMetadataRetriever
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.media.SoundPool
import android.net.Uri
import android.provider.MediaStore
import androidx.collection.SimpleArrayMap
import attachment.MediaAttachment
import by.bertel.berteldriver.R
import java.io.FileNotFoundException
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SoundPlayer(internal val context: Context) {

    companion object {
        /**
         * Passed to AudioAttributes as the usage and the content type when initPlayer builds the
         * pool.
         */
        private const val ROUTING = 12
        private const val GAME = 4

        // ID звуков
        const val ID_GOT_NEW_ORDER = "got_new_order"
        /**
         * Each id is also the SharedPreferences key under which saveSoundUri stores a user-chosen
         * Uri and getSoundUri reads it back.
         */
        const val ID_PUSH_SOUND = "push_sound"
        const val ID_PRE_ORDER = "pre_order"
        const val ID_NEWS_SOUND = "news_sound"
        const val ID_ORDER_OFFER_1 = "order_offer1"
        const val ID_ORDER_OFFER_2 = "order_offer2"
        const val ID_CLOSE_TARIFF_SOUND = "close_tariff_sound"

        /**
         * These ids are not in the migration list in init; they resolve to bundled raw files
         * unless a Uri has been saved for them.
         */
        const val ID_ORDER_CHANGED = "order_changed"
        const val ID_CHANGE_PREORDER_TIME = "change_pre_order_time"
        const val ID_ORDER_ASSIGNED = "order_assigned"
        const val ID_CONFIRM_PREORDER = "confirm_preorder"
        const val ID_ORDER_CANCELED = "order_canceled"
    }

    // Настройки звуков
    internal val prefs: SharedPreferences = context.getSharedPreferences("soundsettings", Context.MODE_PRIVATE)

    /**
     * Created lazily by initPlayer and cancelled and nulled by release; while it is null, play and
     * the ride sounds do nothing.
     */
    private var scope: CoroutineScope? = null
    /**
     * Loaded sounds keyed by sound id; every access is wrapped in synchronized(cache) because play
     * reads and writes it from IO coroutines.
     */
    internal val cache = SimpleArrayMap<String, Sound>()
    private var soundPool: SoundPool? = null
    private var soundJob: Job? = null
    private var mediaPlayer: MediaPlayer? = null
    /**
     * The sound now on the pool; nextSound holds an interrupted looping sound whose streamId has
     * been reset to -1.
     */
    internal val currentSound = AtomicReference<Sound?>()
    internal val nextSound = AtomicReference<Sound?>()

    init {
        // Migration starts in the background on every construction until the "full_migrated" flag
        // is set; this code does not write the flag.
        if (!prefs.getBoolean("full_migrated", false)) {
            // Перенос настроек звуков
            val ids = listOf(
                ID_GOT_NEW_ORDER,
                ID_ORDER_OFFER_1,
                ID_ORDER_OFFER_2,
                ID_PRE_ORDER,
                ID_PUSH_SOUND,
                ID_NEWS_SOUND,
                ID_CLOSE_TARIFF_SOUND,
            )
            // GlobalScope keeps the migration independent of this player's scope, which release
            // cancels.
            GlobalScope.launch(Dispatchers.IO) {
                MigratePreferencesJob(this@SoundPlayer, ids)()
            }
        }
    }

    /**
     * Read from preferences on every access, so setVolume applies to the next sound without
     * reinitialising.
     */
    val volume: Float get() = prefs.getFloat("volume", 1f)
    val isPreorderSoundEnabled: Boolean get() = prefs.getBoolean("is_preorder_sound_enable", true)

    /**
     * Expects a Sound whose soundId is already loaded in the pool. Whatever is current is stopped
     * first, so at most one pool stream is tracked at a time.
     */
    internal fun playSound(sound: Sound) {

        currentSound.get()?.also { currentSound ->
            val streamIdToStop = currentSound.streamId
            // A looping sound is kept for later with streamId -1 because its stream is about to be
            // stopped; a one-shot sound is simply overwritten below.
            if (currentSound.isReplay) {
                // Повторяющийся звук сохраняем в nextSound
                currentSound.streamId = -1
                nextSound.set(currentSound)
            }
            soundPool?.also { pool ->
                pool.autoPause()
                pool.stop(streamIdToStop)
            }
        }

        // Воспроизведение ресурса
        val streamId = soundPool?.let {
            // Loop -1 repeats until stopped and 0 plays once, at priority 1 and rate 1F. A null
            // pool yields 0 and takes the rebuild branch.
            it.play(
                sound.soundId, volume, volume, 1, if (sound.isReplay) -1 else 0, 1F
            )
        } ?: 0
        // A 0 stream id is treated as a broken pool. The pool is rebuilt, and this sound is
        // neither played nor tracked.
        if (streamId == 0) {
            release()
            initPlayer()
        } else {
            sound.streamId = streamId
            currentSound.set(sound)

            // если replay - false, запускаем задачу с длительностью звука
            if (!sound.isReplay) {
                // For a one-shot sound, the duration is read from the Uri's metadata (0 when
                // absent) and passed to ClearSoundJob. The new job replaces any previous one, so
                // only the latest one-shot is timed.
                try {
                    val soundDuration = MediaMetadataRetriever().let {
                        try {
                            it.setDataSource(context, sound.uri)
                            it.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0L
                        } finally {
                            it.release()
                        }
                    }
                    soundJob?.also { it.cancel() }

                    soundJob = scope?.launch {
                        ClearSoundJob(soundDuration, this@SoundPlayer, sound)()
                    }

                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: SecurityException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Stops the sound with this key whether it is playing or parked in nextSound, clearing only
     * that slot. An unknown key returns without touching the pool, and a parked sound carries
     * stream id -1.
     */
    fun stopSound(soundKey: String) {
        val soundIdToStop: Int
        val currentSound = currentSound.get()
        val nextSound = nextSound.get()
        when {
            currentSound != null && soundKey == currentSound.soundKey -> {
                soundIdToStop = currentSound.streamId
                this.currentSound.set(null)
            }
            nextSound != null && soundKey == nextSound.soundKey -> {
                soundIdToStop = nextSound.streamId
                this.nextSound.set(null)
            }
            else -> {
                return
            }
        }

        soundPool?.also { pool ->
            pool.autoPause()
            pool.stop(soundIdToStop)
        }
    }

    /**
     * Drops the cache, both slots, the scope with its coroutines and both players; play does
     * nothing until initPlayer is called again.
     */
    fun release() {
        synchronized(cache) { cache.clear() }
        currentSound.set(null)
        nextSound.set(null)
        scope?.cancel()
        scope = null
        mediaPlayer?.also {
            it.stop()
            it.release()
        }
        mediaPlayer = null

        soundPool?.also { pool ->
            currentSound.get()?.also {
                pool.autoPause()
                pool.stop(it.soundId)
            }
            pool.release()

        }
        soundPool = null
    }

    fun clearCache() {
        synchronized(cache) { cache.clear() }
    }

    fun getSoundUri(soundConstant: String): Uri? {
        val sharedPref = prefs.getString(soundConstant, null)
        if (sharedPref != null) {
            return Uri.parse(sharedPref)
        }

        val resId = when (soundConstant) {
            ID_ORDER_ASSIGNED -> R.raw.order_assigned
            ID_CHANGE_PREORDER_TIME -> R.raw.change_pre_order_time
            ID_PRE_ORDER -> R.raw.new_pre_order
            ID_ORDER_CANCELED -> R.raw.order_canceled
            ID_ORDER_CHANGED -> R.raw.order_changed

            // NEWS_SOUND and PUSH_SOUND resolve to the same raw file.
            ID_NEWS_SOUND -> R.raw.push
            ID_ORDER_OFFER_1 -> R.raw.offer1
            ID_ORDER_OFFER_2 -> R.raw.offer2
            ID_GOT_NEW_ORDER -> R.raw.new_order
            ID_PUSH_SOUND -> R.raw.push
            ID_CLOSE_TARIFF_SOUND -> R.raw.driver_plan_closed
            ID_CONFIRM_PREORDER -> R.raw.confirm_preorder
            else -> return null

        }
        return Uri.Builder().scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
            .authority(context.packageName).path(resId.toString()).build()
    }

    /**
     * Queries only the title column and returns null when the cursor is null or empty or the title
     * is null. The id is -1, whereas loadSoundList uses list positions as ids.
     */
    suspend fun loadSoundData(uri: Uri): MediaAttachment? {
        return withContext(Dispatchers.Default) {
            val cursor: Cursor? = context.contentResolver.query(
                uri, arrayOf(MediaStore.Audio.Media.TITLE), null, null, null
            )
            cursor?.use {
                if (it.count > 0) {
                    it.moveToFirst()
                    val title = it.getString(0)
                    title?.let { MediaAttachment(-1, it, uri, false) }
                } else {
                    null
                }
            }
        }
    }

    /**
     * Creates only the missing parts, so it can follow release() or be called repeatedly.
     */
    fun initPlayer() {
        if (scope == null) {
            scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        }
        if (soundPool == null) {
            val audioAttributes =
                AudioAttributes.Builder().setUsage(ROUTING).setContentType(GAME).build()
            soundPool = SoundPool.Builder().setAudioAttributes(audioAttributes).build()
        }
    }

    /**
     * Emits one list with a MediaAttachment per ringtone, each id being its position in the
     * RingtoneManager cursor. Ringtones whose title query returns a null cursor are left out.
     */
    fun loadSoundList(): Flow<MutableList<MediaAttachment>> {
        return flow {
            val dataList = withContext(Dispatchers.IO) {
                val soundsList = mutableListOf<MediaAttachment>()
                val manager = RingtoneManager(context)
                manager.setType(RingtoneManager.TYPE_ALL)
                val resolver = context.contentResolver
                val projection = arrayOf(MediaStore.Audio.Media.TITLE)
                for (i in 0 until manager.cursor.count) {
                    val ringtoneUri = manager.getRingtoneUri(i)
                    val cursor = resolver.query(ringtoneUri, projection, null, null, null)
                    cursor?.also {
                        it.moveToFirst()
                        soundsList.add(
                            MediaAttachment(
                                i, it.getString(0), ringtoneUri, false
                            )
                        )
                        it.close()
                    }
                }
                soundsList
            }
            emit(dataList)
        }
    }

    /**
     * With forceReplay false the call is ignored while any pool sound is current. A cached sound
     * replays at once, with its new isReplay flag written back to the cache. Otherwise the Uri is
     * loaded and playback is left to the load-complete listener.
     */
    fun play(soundKey: String, isReplay: Boolean = false, forceReplay: Boolean = true) {
        if (currentSound.get() != null && !forceReplay) return

        scope?.launch {
            val cashedResource = synchronized(cache) { cache[soundKey] }
            when {
                cashedResource != null -> {
                    val resource = cashedResource.copy(isReplay = isReplay)
                    synchronized(cache) { cache.put(soundKey, resource) }
                    playSound(resource)
                }
                else -> {
                    // The listener is set before load so it is in place when the pool reports
                    // completion.
                    getSoundUri(soundKey)?.also { uri ->
                        soundPool?.setOnLoadCompleteListener(
                            ClickListenerWithAddress(soundKey, uri, isReplay, this@SoundPlayer)
                        )
                        try {
                            context.contentResolver.openAssetFileDescriptor(uri, "r")?.use { descriptor ->
                                val soundId = soundPool?.load(descriptor, 1) ?: return@use
                                // A 0 sound id is handled like a 0 stream id in playSound: the
                                // pool is rebuilt.
                                if (soundId == 0) {
                                    release()
                                    initPlayer()
                                }
                            }
                        } catch (e: FileNotFoundException) {
                            e.printStackTrace()
                            removeSound(soundKey)
                        } catch (e: NullPointerException) {
                            e.printStackTrace()
                            removeSound(soundKey)
                        }
                    }
                }
            }
        }
    }

    fun playOrderCompleted() = playEndRideSound()

    /**
     * Stops the current pool sound through stopSound, then replaces the MediaPlayer with the
     * bundled end-ride sound.
     */
    fun playEndRideSound() {
        scope?.launch {
            currentSound.get()?.also { stopSound(it.soundKey) }
            val soundId = R.raw.end_ride
            mediaPlayer?.also {
                it.stop()
                it.release()
            }
            mediaPlayer = MediaPlayer.create(context, soundId).apply {
                setVolume(volume, volume)
                start()
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike the ride sounds. A null uri falls back to a raw file
     * chosen by key, with push for any other key. MediaPlayer.create returns null on failure,
     * which leaves mediaPlayer null and nothing started.
     */
    fun playSoundFor(soundKeyConstant: String, uri: Uri?) {
        mediaPlayer?.also {
            it.stop()
            it.release()
        }

        mediaPlayer = if (uri != null) {
            MediaPlayer.create(context, uri)
        } else {
            val soundId = when (soundKeyConstant) {
                ID_ORDER_CHANGED -> R.raw.order_changed
                ID_PRE_ORDER -> R.raw.new_pre_order
                ID_ORDER_OFFER_1 -> R.raw.offer1
                ID_GOT_NEW_ORDER -> R.raw.new_order
                ID_CLOSE_TARIFF_SOUND -> R.raw.driver_plan_closed
                else -> R.raw.push
            }
            MediaPlayer.create(context, soundId)
        }
        mediaPlayer?.apply {
            setVolume(volume, volume)
            start()
        }
    }

    fun playStartRideSound() {
        scope?.launch {
            // Waits 3000 ms before replacing the MediaPlayer; release() cancels the scope, so a
            // pending start sound is dropped.
            delay(3000)
            val soundId = R.raw.start_ride

            mediaPlayer?.also {
                it.stop()
                it.release()
            }
            mediaPlayer = MediaPlayer.create(context, soundId).apply {
                setVolume(volume, volume)
                start()
            }
        }
    }

    /**
     * Bypasses both players and the saved volume.
     */
    fun playDefaultRingtone() {
        val ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        RingtoneManager.getRingtone(context, ringtoneUri)?.play()
    }

    fun removeSound(soundKey: String) {
        prefs.edit().remove(soundKey).apply()
    }

    fun setPreorderSoundEnabled(isEnabled: Boolean) {
        prefs.edit().putBoolean("is_preorder_sound_enable", isEnabled).apply()
    }

    /**
     * The stored string is parsed back into a Uri by getSoundUri under the same key.
     */
    fun saveSoundUri(sound: String?, uri: Uri) {
        prefs.edit().putString(sound, uri.toString()).apply()
    }

    fun setVolume(volume: Float) {
        prefs.edit().putFloat("volume", volume).apply()
    }

    /**
     * Unlike release, this keeps the pool, cache and scope, so play works right away. Only the
     * current pool stream is stopped; the parked looping sound is forgotten without any pool call.
     */
    fun stopAll() {
        val stoppedSound = currentSound.getAndSet(null)
        nextSound.set(null)
        soundJob?.cancel()
        soundJob = null

        soundPool?.also { pool ->
            stoppedSound?.also {
                pool.autoPause()
                pool.stop(it.streamId)
            }
        }

        mediaPlayer?.also {
            it.stop()
            it.release()
        }
        mediaPlayer = null
    }

    /**
     * streamId is mutable: playSound sets it when the stream starts and sets -1 when the sound is
     * parked. play copies a cached Sound to change isReplay, so the cache holds the last flag
     * used.
     */
    data class Sound(
        val soundKey: String, val uri: Uri, val soundId: Int, var streamId: Int, val isReplay: Boolean
    )
}
