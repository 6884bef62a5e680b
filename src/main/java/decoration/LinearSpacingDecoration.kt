package decoration

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing for a vertical list: the first row gets top, the last bottom and the others vertical
 * above them (when paintVertical); every row gets horizontal at both sides (when paintHorizontal).
 */
class LinearSpacingDecoration(
    verticalRes: Int,
    topRes: Int,
    bottomRes: Int,
    horizontalRes: Int,
    context: Context,
    private val paintHorizontal: Boolean,
    private val paintVertical: Boolean
) : RecyclerView.ItemDecoration() {
    private val vertical = context.resources.getDimensionPixelSize(verticalRes)
    private val top = context.resources.getDimensionPixelSize(topRes)
    private val bottom = context.resources.getDimensionPixelSize(bottomRes)
    private val horizontal = context.resources.getDimensionPixelSize(horizontalRes)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (paintVertical) {
            outRect.top = if (position == 0) top else vertical
            if (position == state.itemCount - 1) outRect.bottom = bottom
        }
        if (paintHorizontal) {
            outRect.left = horizontal
            outRect.right = horizontal
        }
    }
}
