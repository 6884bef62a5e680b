/*
 * Shows the tickets held in viewModel.tickets in a RecyclerView, laid out as one column in
 * portrait and a two-column grid in landscape. onCreate wires the toolbar, the list and paging,
 * then subscribes to three view-model streams. Each stream tells the adapter what changed and,
 * where needed, toggles the placeholder or scrolls. The companion helpers take the view as a
 * parameter instead of capturing it.
 */
package ru.aldera.hivetaxidriverapp.ribs.selribex

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.sheet.ViewGroupContract
import app.theme.isPortrait
import decoration.GridSpacingDecoration
import decoration.LinearSpacingDecoration
import historylist.HitchhikeHistoryAdapter
import selribex.SelriBexView as SelriBexViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.PagingScrollListener
import by.bertel.berteldriver.R
import ui.binding.SelriBexBinding

@SuppressLint("ViewConstructor")
class SelriBexView constructor(
        viewBinding: SelriBexBinding,
        viewModel: SelriBexViewModel,
        context: Context
) : BaseFrameLayout<SelriBexBinding, SelriBexViewModel>(viewBinding, viewModel, context) {
    /**
     * The adapter reads viewModel.tickets directly, so every notify below refers to that shared
     * list. A checkbox toggle reports isChecked and the ticket id back to the view model.
     */
    private val adapter = HitchhikeHistoryAdapter(viewModel.tickets) { isChecked, ticketId ->
        viewModel.updateTicketHighlight(isChecked, ticketId)
    }.apply { setHasStableIds(true) }

    /**
     * Orientation is read once, when the view is constructed, and the decoration below follows the
     * same choice.
     */
    private val layoutManager = if (isPortrait()) {
        LinearLayoutManager(context)
    } else {
        GridLayoutManager(context, 2).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Items of view type 1 take one column, every other item spans the whole row
                override fun getSpanSize(position: Int): Int = if (adapter.getItemViewType(position) == 1) 1 else 2
            }
        }
    }

    private val itemDecoration = if (isPortrait()) {
        LinearSpacingDecoration(
                verticalRes = com.intuit.sdp.R.dimen._13sdp, topRes = com.intuit.sdp.R.dimen._13sdp,
                bottomRes = com.intuit.sdp.R.dimen._13sdp, horizontalRes = com.intuit.sdp.R.dimen._13sdp,
                context = context, paintHorizontal = false, paintVertical = true
        )
    } else {
        // Only vertical spacing is set for the grid.
        GridSpacingDecoration(verticalRes = com.intuit.sdp.R.dimen._13sdp)
    }

    override fun onCreate() {
        super.onCreate()
        with(binding.toolbar) {
            setTitle(R.string.prinono_history_header_title)
            setOnBackClickListener { onBackClicked(this@SelriBexView) }
        }

        with(binding.historyList) {
            layoutManager = this@SelriBexView.layoutManager
            adapter = this@SelriBexView.adapter
            setHasFixedSize(true)
            // Each paging event loads the next page of closed tickets.
            addOnScrollListener(PagingScrollListener(
                    onPagingEvent = {
                        viewModel.loadNextPage()
                    }
            ))
            addItemDecoration(itemDecoration)
        }

        // Each event is a (start, count) pair for items already added to the tickets list.
        observe(viewModel.observeScrollTargets()) { onItemsInserted(this@SelriBexView, it) }
        observe(viewModel.observeEvents()) { refreshEmptyState(this@SelriBexView) }
        observe(viewModel.observeHighlights()) { scrollToUpdatedItem(this@SelriBexView, it) }
    }

    companion object {
        private fun onBackClicked(view: SelriBexView) {
            // The back button leaves through the interactor, which goes back from its router.
            view.viewModel.goBack()
        }

        private fun refreshEmptyState(view: SelriBexView) {
            // A full refresh. The placeholder is then shown exactly when the list is empty.
            view.adapter.notifyDataSetChanged()
            view.binding.placeholder.isVisible = view.viewModel.tickets.isEmpty()
        }

        // first is the start position, second the number of inserted items
        private fun onItemsInserted(view: SelriBexView, scrollTarget: Pair<Int, Int>) {
            // For example, (20, 10) reports positions 20 through 29 as newly inserted.
            view.adapter.notifyItemRangeInserted(scrollTarget.first, scrollTarget.second)
            // The placeholder shows only for a negative count; a zero or positive count hides it.
            view.binding.placeholder.isVisible = scrollTarget.second < 0
        }

        // first is the changed position, second tells whether to scroll to it
        private fun scrollToUpdatedItem(view: SelriBexView, scrollTarget: Pair<Int, Boolean>) {
            view.adapter.notifyItemChanged(scrollTarget.first)
            // When the flag is false, the item is only redrawn and the list does not scroll.
            if (scrollTarget.second) {
                val layoutManager = view.binding.historyList.layoutManager
                // GridLayoutManager extends LinearLayoutManager, so this branch covers both
                // portrait and landscape.
                if (layoutManager is LinearLayoutManager) {
                    // Example: if the first fully visible item is 3 and the target is 10, the list
                    // jumps so that item 10 sits at the top. If the target is 2, the list scrolls
                    // smoothly back to it instead.
                    if (layoutManager.findFirstCompletelyVisibleItemPosition() < scrollTarget.first) {
                        layoutManager.scrollToPositionWithOffset(scrollTarget.first, 0)
                    } else {
                        view.binding.historyList.smoothScrollToPosition(scrollTarget.first)
                    }
                }
            }
        }
    }
}
