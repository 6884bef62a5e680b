/*
 * Tests SoundPlayer's settings: old sound preferences are carried over into its own store, and a
 * sound uri stored for a sound id takes the place of the bundled resource until it is removed.
 */
package app.sound

import android.content.Context
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SoundPlayerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test fun oldSoundSettingsAreMigratedOnce() {
        // The old settings are written before the player is built, so that they are in place when
        // it looks for them.
        context.getSharedPreferences("preferences_drivers", 0).edit()
            .putFloat("getDefSoundValue", 0.4f).putBoolean("enabled_pre_order", false).commit()
        val player = SoundPlayer(context)
        val prefs = context.getSharedPreferences("soundsettings", Context.MODE_PRIVATE)
        // Polls up to 150 times at 100 ms apart, about 15 s, until the sound store's full_migrated
        // flag is set; the assertions below hold only after that.
        for (i in 0 until 150) if (!prefs.getBoolean("full_migrated", false)) Thread.sleep(100)
        assertEquals(0.4f, player.volume)
        assertFalse(player.isPreorderSoundEnabled)
    }

    @Test fun storedSoundWinsOverBundledOne() {
        val player = SoundPlayer(context)
        val bundled = player.getSoundUri(SoundPlayer.ID_PUSH_SOUND)
        assertEquals("android.resource", bundled?.scheme)
        player.saveSoundUri(SoundPlayer.ID_PUSH_SOUND, Uri.parse("content://media/1"))
        assertEquals("content://media/1", player.getSoundUri(SoundPlayer.ID_PUSH_SOUND).toString())
        // Removing the stored uri brings back the same android.resource uri that was seen before
        // saving.
        player.removeSound(SoundPlayer.ID_PUSH_SOUND)
        assertEquals(bundled, player.getSoundUri(SoundPlayer.ID_PUSH_SOUND))
    }
}
