package decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Spacing for the two-column grid: every cell gets the spacing above it and half of it at each side. */
class GridSpacingDecoration(private val verticalRes: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val spacing = parent.resources.getDimensionPixelSize(verticalRes)
        outRect.set(spacing / 2, spacing, spacing / 2, 0)
    }
}
