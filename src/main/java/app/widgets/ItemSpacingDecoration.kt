/*
 * Pads every RecyclerView item except the one at adapter position 0, using the four fixed spacings
 * given to the constructor.
 */
package app.widgets

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(
    private val topSpacing: Int,
    private val bottomSpacing: Int,
    private val leftSpacing: Int,
    private val rightSpacing: Int
) : RecyclerView.ItemDecoration() {

  override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
    val position = parent.getChildAdapterPosition(view)
    // A view whose position cannot be resolved (NO_POSITION, -1) still gets spacing.
    if (position == 0) return
    outRect.top = topSpacing
    outRect.bottom = bottomSpacing
    outRect.left = leftSpacing
    outRect.right = rightSpacing
  }

}
