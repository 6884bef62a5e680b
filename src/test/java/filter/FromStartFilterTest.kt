/*
 * Walks the program from its start to the orders screen's filter sheet, then through its
 * templates, the template editor and its edit dialog. Each test starts the program and waits for
 * the "session.auth" call before doing anything. Views are found among the shown ones by id. The
 * template list is measured and laid out by hand so that its rows can be read. The first test
 * checks that an active template sends its radius in "auto-offer.set-max-radius" and hides orders
 * below its minimal cost. The second test checks that a named template is saved only once one of
 * its filters is on.
 */
package filter

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** From the start: the orders' filter bar (shown by the session's settings) → templates → editor → edit dialog. */
@RunWith(RobolectricTestRunner::class)
class FromStartFilterTest {
    private val program = Program()

    @Before
    fun setUp() {
        program.start()
        // Every test begins after this call has been sent, so screens that need an authenticated
        // session are already reachable.
        program.await("session.auth")
    }

    @After
    fun tearDown() = program.stop()

    /**
     * Takes the last match, so when a screen is stacked over another the topmost copy of the id
     * wins; throws if no shown view has the id.
     */
    private fun <T : View> shown(id: Int): T = program.views().last { it.id == id && it.isShown } as T

    /** The filter sheet's template rows (laid out), the add row last. */
    private fun templates() = shown<RecyclerView>(R.id.rv_view_filter).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        .let { list -> (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView } }

    /**
     * Taps the pencil view with this id, types into the dialog's single field and confirms with
     * OK.
     */
    private fun edit(id: Int, text: String) {
        program.tap(shown(id))
        shown<EditText>(R.id.et_view_edit_dialog_field).setText(text)
        program.tap(shown(R.id.tv_view_edit_dialog_ok))
    }

    /** A template of minimal cost 14 and radius 5 km, made active and turned on: the server is sent the radius, and
     * the free orders below the cost leave the list. */
    @Test
    fun activeTemplateSetsTheRadiusAndFiltersTheFreeOrders() {
        program.tap(shown(R.id.cv_home_button_orders))
        // Waits until all three costs are listed, so that the later loss of "9.00" can only come
        // from the filter.
        program.until { program.texts().containsAll(listOf("9.00", "14.50", "19.00")) }
        program.tap(shown(R.id.fl_view_orders_filters))
        // The last row is the add row; its first clickable view opens the editor for a new
        // template.
        program.tap(program.views(templates().last()).first { it.hasOnClickListeners() })
        program.tap(shown(R.id.sb_filter_editor_template_min_cost))
        edit(R.id.iv_filter_editor_template_min_cost_edit, "14")
        program.tap(shown(R.id.sb_filter_editor_template_max_distance))
        edit(R.id.iv_filter_editor_template_max_distance_edit, "5")
        program.tap(shown(R.id.btn_filter_editor_save))
        // The saved template plus the add row make two rows.
        program.until { templates().size == 2 }
        // The new template is the first row; tapping its select area makes it the active one.
        program.tap(templates().first().findViewById(R.id.fl_item_template_select))
        program.tap(shown(R.id.sb_view_filter))
        // Waits for a set-max-radius call whose radius is present and not JSON null.
        program.until { program.standIn.lastParams("auto-offer.set-max-radius")?.get("radius")?.isJsonNull == false }
        assertEquals(5.0, program.standIn.lastParams("auto-offer.set-max-radius")!!.get("radius").asDouble, 0.0)
        // 9.00 is below the minimal cost of 14, so only that row goes; 14.50 and 19.00 stay.
        program.until { !program.texts().contains("9.00") }
        assertTrue(program.texts().containsAll(listOf("14.50", "19.00")))
    }

    @Test
    fun newTemplateNamedInTheEditDialogIsSaved() {
        program.tap(shown(R.id.cv_home_button_orders))
        program.tap(shown(R.id.fl_view_orders_filters))
        program.tap(program.views(templates().last()).first { it.hasOnClickListeners() })
        edit(R.id.iv_filter_editor_template_name_edit, "Night")
        assertEquals("Night", shown<TextView>(R.id.tv_filter_editor_name).text.toString())
        program.tap(shown(R.id.btn_filter_editor_save))
        assertEquals(0, program.component.settingsDriver().readFilter().templates.size) // no filter on: not saved
        // Turning the minimal-cost switch on gives the template a filter, so the next save stores
        // it.
        program.tap(shown(R.id.sb_filter_editor_template_min_cost))
        program.tap(shown(R.id.btn_filter_editor_save))
        // single() also fails if the first, refused save had left a template behind.
        assertEquals("Night", program.component.settingsDriver().readFilter().templates.single().name)
    }
}
