/*
 * Binds a single template row of FilterAdapter and reads it back. row() builds an adapter whose
 * four callbacks append to clicks, submits the template followed by the add item, and binds
 * position 0. It then clicks the row and its delete button and returns the name and details texts.
 */
package ui.filters

import android.app.Activity
import android.app.Application
import android.widget.FrameLayout
import android.widget.TextView
import by.bertel.berteldriver.R
import filtermodel.FilterListItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterAdapterTest {

    /**
     * Shared by both calls of row(), so the second call's clicks append after the first's.
     */
    private val clicks = ArrayList<String>()

    private fun row(item: FilterListItem.FilterTemplateItem): Pair<String, String> {
        val parent = FrameLayout(Robolectric.buildActivity(Activity::class.java).setup().get())
        val adapter = FilterAdapter({ clicks += "edit $it" }, { clicks += "delete $it" }, { clicks += "select $it" }, { clicks += "add" })
        // The add item follows, so position 0 is the template and its view type is used for the
        // holder.
        adapter.submitList(listOf(item, FilterListItem.AddItem))
        val holder = adapter.onCreateViewHolder(parent, adapter.getItemViewType(0))
        adapter.onBindViewHolder(holder, 0)
        // A row click is reported as "edit" plus the id, and the delete button as "delete" plus
        // the id.
        holder.itemView.performClick()
        holder.itemView.findViewById<android.view.View>(R.id.ib_item_template_delete).performClick()
        val text = { id: Int -> holder.itemView.findViewById<TextView>(id).text.toString() }
        return text(R.id.tv_item_template_name) to text(R.id.tv_item_template_details)
    }

    @Test
    fun templateRowJoinsTheConditionsItHasAndReportsItsId() {
        // Template 7 is given "300", "5" and the third flag true, and its details must read "5 km
        // / 300 / Cashless".
        assertEquals("Night" to "5 km / 300 / Cashless", row(FilterListItem.FilterTemplateItem(7, "Night", "300", "5", true, false)))
        assertEquals(listOf("edit 7", "delete 7"), clicks)
        // A blank name and null conditions must show No name and No conditions.
        assertEquals("No name" to "No conditions", row(FilterListItem.FilterTemplateItem(8, " ", null, null, null, true)))
    }
}
