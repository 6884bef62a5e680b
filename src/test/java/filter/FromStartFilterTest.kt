package filter

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** C6, C7, F6 from the start: the orders' filter bar (shown by the session's settings) → templates → editor → edit dialog. */
@RunWith(RobolectricTestRunner::class)
class FromStartFilterTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
        program.await("session.auth")
    }

    @After
    fun tearDown() = program.stop()

    private fun <T : View> shown(id: Int): T = program.views().last { it.id == id && it.isShown } as T
    @Test
    fun newTemplateNamedInTheEditDialogIsSaved() {
        program.tap(shown(R.id.cv_home_button_orders))
        program.tap(shown(R.id.fl_view_orders_filters))
        val list = shown<RecyclerView>(R.id.rv_view_filter).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        val create = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView
        program.tap(program.views(create).first { it.hasOnClickListeners() })
        program.tap(shown(R.id.iv_filter_editor_template_name_edit))
        shown<EditText>(R.id.et_view_edit_dialog_field).setText("Night")
        program.tap(shown(R.id.tv_view_edit_dialog_ok))
        assertEquals("Night", shown<TextView>(R.id.tv_filter_editor_name).text.toString())
        program.tap(shown(R.id.btn_filter_editor_save))
        assertEquals(0, program.component.settingsDriver().readFilter().templates.size) // no filter on: not saved
        program.tap(shown(R.id.sb_filter_editor_template_min_cost))
        program.tap(shown(R.id.btn_filter_editor_save))
        assertEquals("Night", program.component.settingsDriver().readFilter().templates.single().name)
    }
}
