/*
 * Shows a paged list of transactions with three filter buttons. onCreate wires the toolbar, the
 * list, the filter buttons and the observers to the view model. The adapter is built over
 * viewModel.transactions, so the view only tells it what changed, through dataChanges and
 * itemChanges. A filter click highlights the chosen button and then asks the view model to apply
 * that filter. The scroll position is saved as the first fully visible row and scrolled back to
 * when the view is rebuilt.
 */
package ru.aldera.hivetaxidriverapp.ribs.transactions

import app.theme.resolveColor
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.bertel.berteldriver.R
import ui.binding.TransitionsBinding as TransactionsBinding
import transactions.TransactionsViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.PagingScrollListener
import transactions.TransactionFilter
import transactions.TransactionsAdapter
import transactions.TransactionsInteractor

@SuppressLint("ViewConstructor")
class TransactionsView(
    viewBinding: TransactionsBinding,
    viewModel: TransactionsViewModel,
    context: Context
) : BaseFrameLayout<TransactionsBinding, TransactionsViewModel>(viewBinding, viewModel, context), View.OnClickListener {

    /**
     * Tapping an item passes it to selectTransaction. Stable ids let RecyclerView match rows to
     * their views across notifyDataSetChanged.
     */
    private val adapter = TransactionsAdapter(viewModel.transactions) { viewModel.selectTransaction(it) }
        .apply { setHasStableIds(true) }

    /**
     * Highlights exactly one filter button: its icon takes the primary text colour and its label
     * is shown, while the other two icons take the disabled colour and their labels are gone. For
     * example, REPLENISHMENTS leaves only the replenishments label visible.
     */
    private fun updateFilterTints(filter: TransactionFilter) {
        val activeColor = context.resolveColor(R.attr.color_text_primary)
        val disabledColor = context.resolveColor(R.attr.color_text_disabled)
        val allTint = ColorStateList.valueOf(if (filter == TransactionFilter.ALL) activeColor else disabledColor)
        val replenishmentsTint = ColorStateList.valueOf(if (filter == TransactionFilter.REPLENISHMENTS) activeColor else disabledColor)
        val withdrawalTint = ColorStateList.valueOf(if (filter == TransactionFilter.WITHDRAWALS) activeColor else disabledColor)

        ImageViewCompat.setImageTintList(binding.filterAllIcon, allTint)
        ImageViewCompat.setImageTintList(binding.filterReplenishmentsIcon, replenishmentsTint)
        ImageViewCompat.setImageTintList(binding.filterWithdrawalIcon, withdrawalTint)

        binding.filterAllText.visibility = if (filter == TransactionFilter.ALL) View.VISIBLE else View.GONE
        binding.filterReplenishmentsText.visibility = if (filter == TransactionFilter.REPLENISHMENTS) View.VISIBLE else View.GONE
        binding.filterWithdrawalText.visibility = if (filter == TransactionFilter.WITHDRAWALS) View.VISIBLE else View.GONE
    }

    /**
     * findFirstCompletelyVisibleItemPosition gives -1 when no row is fully visible, and
     * restoreState then ignores that value. The base state is returned only when the layout
     * manager is not a LinearLayoutManager.
     */
    override fun saveState(): Bundle? {
        (binding.transactionsList.layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
            val state = Bundle()
            val position = linearLayoutManager.findFirstCompletelyVisibleItemPosition()
            state.apply { putInt("adapterPosition", position) }
            return state
        }
        return super.saveState()
    }

    override fun restoreState(bundle: Bundle?) {
        super.restoreState(bundle)
        // A null bundle skips this step, and a bundle without the key yields -1. So only a real
        // saved position such as 12 scrolls the list, here to row 12.
        bundle?.getInt("adapterPosition", -1)?.let { position ->
            if (position > -1)
                (binding.transactionsList.layoutManager as? LinearLayoutManager)?.let { linearLayoutManager ->
                    linearLayoutManager.scrollToPosition(position)
                }
        }
    }

    override fun onClick(view: View?) {
        // A null view returns at once, and ids other than the three filter layouts are ignored.
        when (view?.id ?: return) {
            R.id.ll_money_filter_all -> {
                val state = TransactionFilter.ALL
                updateFilterTints(state)
                viewModel.applyFilter(state)
            }
            R.id.ll_money_filter_replenishments -> {
                val state = TransactionFilter.REPLENISHMENTS
                updateFilterTints(state)
                viewModel.applyFilter(state)
            }
            R.id.ll_money_filter_withdrawal -> {
                val state = TransactionFilter.WITHDRAWALS
                updateFilterTints(state)
                viewModel.applyFilter(state)
            }
            else -> return
        }
    }

    override fun onCreate() {
        super.onCreate()

        binding.toolbar.apply {
            title = resources.getString(R.string.money_transactions)
            setNavigationIcon(R.drawable.ic_arrow_back)
            setOnNavigationClickListener { viewModel.onBack() }
        }

        binding.transactionsList.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TransactionsView.adapter
            // Declares that adapter changes do not change the RecyclerView's own size, so item
            // updates do not trigger a relayout of its bounds.
            setHasFixedSize(true)
            addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL).apply {
                setDrawable(ColorDrawable(context.resolveColor(R.attr.color_separator)))
            })
            // The next page is requested through loadMore, and the scroll listener decides when to
            // call it.
            addOnScrollListener(PagingScrollListener { viewModel.loadMore() })
        }

        binding.apply {
            filterAllLayout.setOnClickListener(this@TransactionsView)
            filterReplenishmentsLayout.setOnClickListener(this@TransactionsView)
            filterWithdrawalLayout.setOnClickListener(this@TransactionsView)
        }

        // A dataChanges event rebinds every row. An itemChanges event carries one adapter
        // position, so an emission of 3 rebinds only the fourth row.
        observe(viewModel.dataChanges) { adapter.notifyDataSetChanged() }
        observe(viewModel.itemChanges) { position -> adapter.notifyItemChanged(position) }

        // The highlight starts on the view model's current filter, which a view built again (the
        // activity restarted) keeps, so the highlight and the list agree.
        updateFilterTints((viewModel as? TransactionsInteractor)?.getFilterType()?.value ?: TransactionFilter.ALL)
    }
}
