/*
 * Drives each dialog rib through Navigation on a bare AppCompat activity. A router is built from a
 * component of the shared parent, its interactor gets the router attached, and it is pushed into a
 * FrameLayout container. The test then taps views by id and checks both the callback's value and
 * that the router's tag is gone. setUp gives every test a fresh activity and container and empties
 * Navigation first, so routers left by an earlier test cannot answer hasRouter.
 */
package dialog

import android.app.Application
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.choice.ItemsDialog
import app.dialog.config.DialogConfig
import android.widget.SeekBar
import datepicker.DatePickerComponentBuilder
import datepicker.DatePickerInteractor
import fontdialog.FontDialogComponentProvider
import fontdialog.FontDialogInteractor
import org.joda.time.LocalDate
import org.joda.time.LocalTime
import timepicker.TimePickerComponentProvider
import timepicker.TimePickerInteractor
import by.bertel.berteldriver.R
import editdialog.EditDialogArgs
import editdialog.EditDialogParentComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.fontdialog.FontDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter
import singlechoice.SingleChoiceDialogComponentProvider

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogsTest {

    /**
     * One object implements every parent interface without overriding anything, so each builder
     * the tests call comes from that interface's default method.
     */
    private val parent = object : DialogParentComponent, EditDialogParentComponent, SingleChoiceDialogComponentProvider,
        FontDialogComponentProvider, DatePickerComponentBuilder, TimePickerComponentProvider {}
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
        // Cleared before the new activity and container are set, since Navigation is shared by
        // every test in this class.
        Navigation.clearRouters()
        Navigation.setActivity(activity)
        Navigation.setContainer(container)
    }

    private fun click(id: Int) {
        // Runs posted main-looper work first, so the pushed view is attached and laid out before
        // the lookup; an id not in the container makes performClick throw.
        shadowOf(Looper.getMainLooper()).idle()
        container.findViewById<View>(id).performClick()
    }

    @Test
    fun defaultDialogButtonClosesItAndRunsItsAction() {
        var confirmed = false
        // The config's title field is the text the message view is expected to show; the subtitle
        // and the button labels go unchecked.
        val config = DialogConfig(subtitle = "Title", title = "Message", description = "Yes", footer = "No", enabled = false,
            primaryAction = object : DialogListener.ButtonCallback { override fun onClick() { confirmed = true } })
        val router = DefaultDialogRouterFactory.create(DialogBuilder.build(parent, config), "dialog")
        (router.interactor as DialogListener).attachRouter(router)
        Navigation.push(router, false)

        // Back while the dialog is shown must leave it in place; only the positive button closes
        // it and runs primaryAction.
        Navigation.back()
        assertTrue(Navigation.hasRouter("dialog"))
        assertEquals("Message", container.findViewById<TextView>(R.id.tv_default_dialog_message).text.toString())
        click(R.id.tv_default_dialog_positive)
        assertTrue(confirmed)
        assertFalse(Navigation.hasRouter("dialog"))
    }

    @Test
    fun editDialogSubmitsOnlyValidInput() {
        val submitted = mutableListOf<String>()
        // The validator rejects only the empty string, and the field starts empty.
        val args = EditDialogArgs.create(title = "Cost", inputType = 2, value = "", setupEditText = {}, validator = { it.isNotEmpty() },
            errorText = "Empty", onOkListener = EditDialogArgs.OnOkListener { submitted.add(it) })
        val router = EditDialogRouter(parent.editDialogBuilder().args(args).build()).apply { setTag("edit") }
        router.interactor.attachRouter(router)
        Navigation.push(router, false)

        // OK on the empty field submits nothing; after "42" is typed, one OK submits it exactly
        // once and closes the dialog.
        click(R.id.tv_view_edit_dialog_ok)
        assertTrue(submitted.isEmpty())
        container.findViewById<EditText>(R.id.et_view_edit_dialog_field).setText("42")
        click(R.id.tv_view_edit_dialog_ok)
        assertEquals(listOf("42"), submitted)
        assertFalse(Navigation.hasRouter("edit"))
    }

    @Test
    fun singleChoiceReturnsThePickedItem() {
        var picked = -1
        // Item 0 starts selected, so picked ending at 2 shows that the tap on row 2 changed it;
        // onOk returns true, and the test expects the dialog to close after it.
        val args = ItemsDialog("Map", arrayOf("A", "B", "C"), 0, okListener = object : ItemsDialog.OkListener {
            override fun onOk(index: Int): Boolean { picked = index; return true }
        })
        val router = SingleChoiceDialogRouter(parent.singleChoiceDialogBuilder().args(args).build()).apply { setTag("choice") }
        router.interactor.attachRouter(router)
        router.interactor.didBecomeActive()
        Navigation.push(router, false)

        shadowOf(Looper.getMainLooper()).idle()
        // Without the idle above, the RecyclerView has not laid out its rows, the holder is null
        // and the !! throws.
        container.findViewById<RecyclerView>(R.id.rv_view_single_choice_dialog_items).findViewHolderForAdapterPosition(2)!!
            .itemView.performClick()
        click(R.id.tv_view_single_choice_dialog_ok)
        assertEquals(2, picked)
        assertFalse(Navigation.hasRouter("choice"))
    }

    @Test
    fun fontDialogSavesTheScaleAndReportsIt() {
        var reported = 0f
        val router = FontDialogRouter(parent.fontDialogBuilder().callback(object : FontDialogInteractor.FontSelectionListener {
            override fun onFontSizeChanged(scale: Float) { reported = scale }
        }).build()).apply { setTag("font") }
        router.interactor.attachRouter(router)
        Navigation.push(router, false)

        // The test expects progress 20 to come out as scale 1.2f, both in the callback and saved
        // under DefTextSize; the getFloat default of 1f makes a missing save fail.
        container.findViewById<SeekBar>(R.id.sb_view_font_dialog).progress = 20
        click(R.id.sb_view_font_dialog_btn_save)
        assertEquals(1.2f, reported)
        assertEquals(1.2f, container.context.getSharedPreferences("preferences_drivers", Context.MODE_PRIVATE).getFloat("DefTextSize", 1f))
        assertFalse(Navigation.hasRouter("font"))
    }

    @Test
    fun pickersReturnTheDateAndTimeTheyStartWith() {
        var picked = ""
        val date = DatePickerRouter(parent.datePickerBuilder().date(LocalDate.now().plusDays(3)).callback(object : DatePickerInteractor.DatePickerCallback {
            // The callback's month is treated as zero-based, hence the +1 before the LocalDate is
            // built.
            override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) { picked += LocalDate(year, month + 1, dayOfMonth) }
        }).build()).apply { setTag("date") }
        date.interactor.attachRouter(date)
        Navigation.push(date, false)
        // Positive is pressed without touching the picker, so the callback must get the start
        // date, today plus three days.
        click(R.id.tv_date_picker_positive)

        val time = TimePickerRouter(parent.timePickerBuilder().title("When").time(LocalTime(9, 5)).callback(object : TimePickerInteractor.TimePickerCallback {
            override fun onTimeSet(hour: Int, minute: Int) { picked += " $hour:$minute" }
        }).build()).apply { setTag("time") }
        time.interactor.attachRouter(time)
        Navigation.push(time, false)
        click(R.id.tv_time_picker_positive)

        // LocalDate prints in ISO year-month-day form and the ints print unpadded, so 9:05 arrives
        // as "9:5" after a space.
        assertEquals("${LocalDate.now().plusDays(3)} 9:5", picked)
        assertFalse(Navigation.hasRouter("date") || Navigation.hasRouter("time"))
    }
}
