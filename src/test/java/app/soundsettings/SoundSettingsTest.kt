package app.soundsettings

import android.app.Application
import android.net.Uri
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.sound.SoundPlayer
import attachment.MediaAttachment
import by.bertel.berteldriver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.sounddialog.SoundDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.soundsettings.SoundSettingsRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SoundSettingsTest {

    @Test
    fun aSoundPickedForTheChangedOrderRowIsStoredUnderItsKeyAndClearedByTheDefaultEntry() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        Navigation.setActivity(activity)
        val container = FrameLayout(activity).also { Navigation.setContainer(it) }
        val player = SoundPlayer(activity)
        val bundled = player.getSoundUri(SoundPlayer.ID_ORDER_OFFER_2)
        val router = SoundSettingsRouter(SoundSettingsComponentImpl.Builder(player).build())
        router.interactor.attachRouter(router)
        router.interactor.onViewDetached()
        Navigation.push(router, false)

        container.findViewById<View>(R.id.ll_view_sound_settings_change_order).performClick()
        val picker = Navigation.findRouter<SoundDialogRouter>("SoundDialogRouter")!!
        val bell = Uri.parse("content://media/internal/audio/media/7")
        picker.interactor.chooseSound(MediaAttachment(7, "Bell", bell, false))
        assertEquals(bell, player.getSoundUri(SoundPlayer.ID_ORDER_OFFER_2))

        picker.interactor.chooseSound(MediaAttachment(-1, "Default", null, false))
        ShadowLooper.idleMainLooper()
        assertEquals(bundled, player.getSoundUri(SoundPlayer.ID_ORDER_OFFER_2))
        Navigation.clearRouters()
    }
}
