/*
 * Keeps the visible chat content in place when the list's height changes. onLayout records the
 * signed height change of each layout pass. Both constructors add a layout change listener that
 * reads that change and scrolls the content by the opposite amount. Scrolling is skipped on first
 * layout and when the last item is already fully visible.
 */
package ru.aldera.hivetaxidriverapp.ribs.chat.recycler

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ChatRecyclerView : RecyclerView {
    /**
     * Height from the previous onLayout pass; 0 until the first layout.
     */
    private var lastHeight = 0
    /**
     * Signed height change of the latest pass, read by scrollToBottomIfNeeded; a shrink from 1000
     * to 600 stores -400.
     */
    private var heightDelta = 0

    companion object {
        /**
         * Static so the view is passed in explicitly; of the bounds, only bottom and oldBottom are
         * read.
         */
        @JvmStatic
        fun scrollToBottomIfNeeded(
            recyclerView: ChatRecyclerView,
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // если размер сменился, то надо скроллить ровно на ту дельту, на которую сменился
            if (bottom != oldBottom) {
                // такие значения переменных, описанных выше, дефолтные => вью только проинициализировалось => не надо скроллить
                if (oldBottom == 0) {
                    return
                }
                // NPE возможно, если метод вызвался от инициализации лейаута или того, что в нем. и layoutManager еще не существует
                val adapterSize = recyclerView.adapter?.itemCount ?: return
                val maxAdapterPos = adapterSize - 1
                val lm = recyclerView.layoutManager as LinearLayoutManager?
                val lastCompletelyVisibleItem = lm?.findLastCompletelyVisibleItemPosition()
                // Scrolls when no LinearLayoutManager is set or the last item is not fully shown;
                // with an empty adapter both sides are -1 (NO_POSITION), so nothing scrolls.
                if (lastCompletelyVisibleItem == null || lastCompletelyVisibleItem != maxAdapterPos) {
                    // View.layout calls onLayout before the layout change listeners, so
                    // heightDelta already holds this pass; a delta of -400 scrolls by +400,
                    // keeping the content that sat at the bottom in view.
                    recyclerView.scrollBy(0, -recyclerView.heightDelta)
                }
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            scrollToBottomIfNeeded(this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr) {
        addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            scrollToBottomIfNeeded(this, v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom)
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val currentHeight = b - t
        // Recomputed on every layout, so it is 0 when the height did not change.
        heightDelta = currentHeight - lastHeight
        lastHeight = currentHeight
    }
}
