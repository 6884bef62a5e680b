package dialog

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.choice.ItemsDialog
import app.dialog.config.DialogConfig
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
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.editdialog.EditDialogRouter
import ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog.SingleChoiceDialogRouter
import singlechoice.SingleChoiceDialogComponentProvider

// The manifest's App joins the build with the core issue; until then the framework's Application hosts these tests.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DialogsTest {

    private val parent = object : DialogParentComponent, EditDialogParentComponent, SingleChoiceDialogComponentProvider {}
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        container = FrameLayout(activity)
        activity.setContentView(container)
        Navigation.clearRouters()
        Navigation.setActivity(activity)
        Navigation.setContainer(container)
    }

    private fun click(id: Int) {
        shadowOf(Looper.getMainLooper()).idle()
        container.findViewById<View>(id).performClick()
    }

    @Test
    fun defaultDialogButtonClosesItAndRunsItsAction() {
        var confirmed = false
        val config = DialogConfig(subtitle = "Title", title = "Message", description = "Yes", footer = "No", enabled = false,
            primaryAction = object : DialogListener.ButtonCallback { override fun onClick() { confirmed = true } })
        val router = DefaultDialogRouterFactory.create(DialogBuilder.build(parent, config), "dialog")
        (router.interactor as DialogListener).attachRouter(router)
        Navigation.push(router, false)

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
        val args = EditDialogArgs.create(title = "Cost", inputType = 2, value = "", setupEditText = {}, validator = { it.isNotEmpty() },
            errorText = "Empty", onOkListener = EditDialogArgs.OnOkListener { submitted.add(it) })
        val router = EditDialogRouter(parent.editDialogBuilder().args(args).build()).apply { setTag("edit") }
        router.interactor.attachRouter(router)
        Navigation.push(router, false)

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
        val args = ItemsDialog("Map", arrayOf("A", "B", "C"), 0, okListener = object : ItemsDialog.OkListener {
            override fun onOk(index: Int): Boolean { picked = index; return true }
        })
        val router = SingleChoiceDialogRouter(parent.singleChoiceDialogBuilder().args(args).build()).apply { setTag("choice") }
        router.interactor.attachRouter(router)
        router.interactor.onViewDetached()
        Navigation.push(router, false)

        shadowOf(Looper.getMainLooper()).idle()
        container.findViewById<RecyclerView>(R.id.rv_view_single_choice_dialog_items).findViewHolderForAdapterPosition(2)!!
            .itemView.performClick()
        click(R.id.tv_view_single_choice_dialog_ok)
        assertEquals(2, picked)
        assertFalse(Navigation.hasRouter("choice"))
    }
}
