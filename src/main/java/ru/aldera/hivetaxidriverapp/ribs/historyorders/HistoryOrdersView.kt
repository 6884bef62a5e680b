/*
 * Shows the order history as a list under a toolbar whose back button calls navigateBack. The
 * adapter takes the view model's items and routes item clicks to openOrderDetails. A
 * PagingScrollListener calls loadOrders on its paging event, and every emission of observeUpdates
 * redraws the list.
 */
package ru.aldera.hivetaxidriverapp.ribs.historyorders

import android.annotation.SuppressLint
import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import by.bertel.berteldriver.R
import ui.binding.HistoryOrdersBinding
import historyorders.HistoryOrdersInteractorContract as HistoryOrdersModel
import orders.history.OrderHistoryAdapter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.PagingScrollListener

@SuppressLint("ViewConstructor")
class HistoryOrdersView(
    viewBinding: HistoryOrdersBinding,
    viewModel: HistoryOrdersModel,
    context: Context
) : BaseFrameLayout<HistoryOrdersBinding, HistoryOrdersModel>(viewBinding, viewModel, context) {

  /**
   * The item list is read once, when the view is built, and each item click passes through to
   * viewModel.openOrderDetails.
   */
  private val adapter = OrderHistoryAdapter(viewModel.getItems(), viewModel::openOrderDetails)

  override fun onCreate() {
    super.onCreate()
    binding.toolbar.apply {
      setTitle(R.string.view_history_orders_title)
      setOnBackClickListener { viewModel.navigateBack() }
    }

    binding.ordersList.apply {
      addOnScrollListener(PagingScrollListener(onPagingEvent = viewModel::loadOrders))
      addItemDecoration(DividerItemDecoration(context, DividerItemDecoration.VERTICAL))
      layoutManager = LinearLayoutManager(context)
      adapter = this@HistoryOrdersView.adapter
    }

    observe(viewModel.observeUpdates()) {
      // Each update rebinds the whole list rather than only the changed rows.
      adapter.notifyDataSetChanged()
    }
  }
}
