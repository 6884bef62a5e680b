package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing around list items, given as dimension resources; includeFirst false leaves the first item without it.
 */
class SpacingDecoration(topRes: Int, bottomRes: Int, leftRes: Int, rightRes: Int, context: Context, private val includeFirst: Boolean) :
    RecyclerView.ItemDecoration() {
    private val spacing = listOf(topRes, bottomRes, leftRes, rightRes).map { context.resources.getDimensionPixelSize(it) }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (!includeFirst && parent.getChildAdapterPosition(view) == 0) return
        outRect.set(spacing[2], spacing[0], spacing[3], spacing[1])
    }
}
