/*
 * Copies sound settings from an older preferences file into the player's preferences. Each stored
 * ringtone index becomes a URI through RingtoneManager, and the volume and preorder flag are
 * carried over. Last, full_migrated is set and the older migrated key is removed.
 */
package app.sound

import android.media.RingtoneManager
import androidx.core.content.edit

internal class MigratePreferencesJob(private val player: SoundPlayer, private val soundKeys: List<String>) {

    suspend operator fun invoke() {
        val rm = RingtoneManager(player.context)
        val cursor = rm.cursor
        val driversPref = player.context.getSharedPreferences(DeprecatedKeys.PREF_NAME, 0)
        for (sound in soundKeys) {
            val index = driversPref.getInt(sound, -1)
            // A value of -1 means no index was stored. An index beyond the cursor's rows is
            // skipped because moveToPosition returns false.
            if (index != -1) {
                if (cursor.moveToPosition(index)) {
                    val ringtoneUri = rm.getRingtoneUri(index)
                    player.saveSoundUri(sound, ringtoneUri)
                }
            }
        }
        val defoss =
            driversPref.getFloat(DeprecatedKeys.DEF_SOUND, 1.0f)
        val isPreorderEnable = driversPref.getBoolean(DeprecatedKeys.PREORDER, true)
        player.prefs.edit {
            putFloat("volume", defoss)
            putBoolean("is_preorder_sound_enable", isPreorderEnable)
            putBoolean("full_migrated", true)
        }
        //clear old
        if (player.prefs.contains("migrated")) {
            player.prefs.edit {
                remove("migrated")
            }
        }
    }

    object DeprecatedKeys {
        const val PREF_NAME = "preferences_drivers"
        const val PREORDER = "enabled_pre_order"
        const val DEF_SOUND = "getDefSoundValue"
    }
}
