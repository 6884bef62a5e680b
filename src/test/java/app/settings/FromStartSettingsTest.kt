package app.settings

import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.items.SettingsItem
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotNull
import org.joda.time.LocalDate
import ru.aldera.hivetaxidriverapp.ribs.obnobex.ObnoBexRouter
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.settings.SettingsRouter

/** Settings and its dialogs opened from Home's drawer, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class FromStartSettingsTest {
    private val program = Program()
    private val settings get() = program.component.settingsDriver()

    @Before
    fun setUp() {
        clicksEnabled()
        program.start()
        program.await("session.auth")
        program.openDrawer()
        tap(program.main.findViewById(R.id.tv_home_drawer_settings))
    }

    @After
    fun tearDown() { program.stop(); clicksEnabled() }

    /** ButterKnife lets one click through per frame and posts its re-enabling; a test's end drops that post. */
    private fun clicksEnabled() =
        butterknife.internal.DebouncingOnClickListener::class.java.getDeclaredField("enabled").apply { isAccessible = true }.setBoolean(null, true)

    private fun tap(view: View) = program.tap(view)

    /** A tap whose result recreates the activity (theme, font): no frame runs after it (Program.tap). */
    private fun press(view: View) = program.tap(view, frame = false)

    private fun <T : View> views(view: View, type: Class<T>): List<T> = (if (type.isInstance(view) && view.isShown) listOf(type.cast(view)!!) else emptyList()) +
        (if (view is ViewGroup) (0 until view.childCount).flatMap { views(view.getChildAt(it), type) } else emptyList())

    /** Frames are paused (Program): shown lists lay out their changed rows, and an opening drawer slides, here. */
    private fun relayout() = program.main.window.decorView.run {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 800)
        draw(Canvas())
    }

    private fun texts() = relayout().let { views(program.main.window.decorView, TextView::class.java).map { it.text.toString() } }

    /** Taps the recycler row at the position; the recycler is the last shown one holding that many rows. */
    private fun tapRow(position: Int) {
        val rv = views(program.main.window.decorView, RecyclerView::class.java).last { (it.adapter?.itemCount ?: 0) > position }
        rv.scrollToPosition(position); relayout()
        tap(rv.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /** Taps the settings row of the given kind. */
    private fun tapSetting(kind: Class<out SettingsItem>) =
        tapRow(Navigation.findRouter<SettingsRouter>("SettingsRouter")!!.interactor.getItems().indexOfFirst { kind.isInstance(it) })

    private fun choose(position: Int) {
        tapRow(position)
        tap(program.main.findViewById(R.id.tv_view_single_choice_dialog_ok))
    }

    @Test
    fun geolocationPickedInTheSingleChoiceDialogIsStoredAndShown() {
        tapSetting(SettingsItem.GeolocationItem::class.java)
        assertTrue(Navigation.hasRouter("GeolocationDialog"))
        choose(1)
        assertEquals(1, settings.selectedGeolocationIndex)
        assertTrue(texts().contains(settings.geolocationArray[1]))
    }

    @Test
    fun darkThemePickedIsStored() {
        tapSetting(SettingsItem.ThemeItem::class.java)
        tapRow(1)
        press(program.main.findViewById(R.id.tv_view_single_choice_dialog_ok))
        assertEquals(R.style.AppTheme_Dark, settings.theme)
    }

    /** The volume row opens Sounds; the slider's 37%, then 64%, shows in Settings' row on Back, and the sound tapped in
     * the picker for the "order changed" row is stored under the key the main screen plays. */
    @Test
    fun volumeAndSoundSetInSoundsAreStoredAndShown() {
        Robolectric.setupContentProvider(Ringtones::class.java, "media")
        tapSetting(SettingsItem.VolumeItem::class.java)
        relayout()
        slide(program.main.findViewById(R.id.sb_view_sound_settings_volume), 37)
        program.tap(program.main.findViewById(R.id.ll_view_sound_settings_change_order))
        program.until { relayout(); program.views().any { it.id == R.id.rb_item_sound && it.isShown } }
        program.tap("Bell")
        assertEquals(Uri.parse("content://media/internal/audio/media/7"),
            program.component.soundPlayer().getSoundUri(app.sound.SoundPlayer.ID_ORDER_OFFER_2))
        // The picker's sheet hides after the pick; Back closes Sounds, and Settings' volume row shows the slider's.
        program.until { relayout(); !Navigation.hasRouter("SoundDialogRouter") }
        program.main.onBackPressed()
        program.until { texts().let { "37%" in it && "100%" !in it } }
        tapSetting(SettingsItem.VolumeItem::class.java)
        relayout()
        slide(program.main.findViewById(R.id.sb_view_sound_settings_volume), 64)
        program.main.onBackPressed()
        program.until { texts().let { "64%" in it && "37%" !in it } }
    }

    /** Sounds opens with its slider and label at the stored volume (full at first). */
    @Test
    fun soundsShowsTheStoredVolume() {
        tapSetting(SettingsItem.VolumeItem::class.java)
        relayout()
        assertEquals(100, program.main.findViewById<SeekBar>(R.id.sb_view_sound_settings_volume).progress)
        assertEquals("100%", program.main.findViewById<TextView>(R.id.tv_view_sound_settings_volume_value).text.toString())
    }

    /** Drags the slider to the percent as a finger does: down and up there. */
    private fun slide(bar: SeekBar, percent: Int) {
        val x = bar.paddingLeft + (bar.width - bar.paddingLeft - bar.paddingRight) * percent / 100f
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, it, x, bar.height / 2f, 0)) }
        program.idle()
    }

    /** The device's one ringtone, "Bell", as its media provider lists it (Robolectric's device has none). */
    class Ringtones : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, order: String?) =
            MatrixCursor(projection).apply { if ("internal" in uri.toString()) addRow(projection!!.map { if (it == "_id") 7 else "Bell" }) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    @Test
    fun fontSizeIsStored() {
        tapSetting(SettingsItem.FontItem::class.java)
        program.main.findViewById<SeekBar>(R.id.sb_view_font_dialog).progress = 20
        press(program.main.findViewById(R.id.sb_view_font_dialog_btn_save))
        assertEquals(1.2f, program.component.context().getSharedPreferences("preferences_drivers", 0).getFloat("DefTextSize", 0f), 0.001f)
    }

    @Test
    fun changeServerAsksThenLogsOut() {
        tapSetting(SettingsItem.LogoutItem::class.java)
        assertTrue(Navigation.hasRouter("DialogChangeServer"))
        // The permission notice is a default dialog too: the last one shown is the server change.
        tap(views(program.main.window.decorView, TextView::class.java).last { it.id == R.id.tv_default_dialog_positive })
        assertNull(program.component.networkClient().settingsStore.login)
        assertTrue(program.main.isFinishing)
    }

    @Test
    fun dateAndTimePickedFilterTheHitchhikeTickets() {
        program.main.onBackPressed()
        program.standIn.push("prinono.status", """{"enabled": true}""")
        program.until { program.main.findViewById<View>(R.id.tv_home_drawer_prinono).visibility == View.VISIBLE }
        program.openDrawer()
        tap(program.main.findViewById(R.id.tv_home_drawer_prinono))
        val tickets = Navigation.findRouter<ObnoBexRouter>("ObnoBexRouter")!!.interactor
        relayout()
        tap(program.main.findViewById(R.id.fl_prinono_date_select))
        assertTrue(Navigation.hasRouter("DatePickerRouter"))
        tap(program.main.findViewById(R.id.tv_date_picker_positive))
        assertEquals(LocalDate.now(), tickets.date)
        relayout()
        tap(program.main.findViewById(R.id.fl_prinono_time_select))
        assertTrue(Navigation.hasRouter("TimePickerRouter"))
        tap(program.main.findViewById(R.id.tv_time_picker_positive))
        assertNotNull(tickets.time)
    }
}
