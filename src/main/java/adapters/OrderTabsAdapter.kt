package adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.bertel.berteldriver.R
import kotlinx.coroutines.flow.StateFlow
import ui.binding.PageOrdersBinding

/**
 * The three orders tabs of the pager, each a list with its own adapter; an empty tab shows the
 * empty text. While fabAutoShow is on, scrolling a list down reports true (hide the sort button)
 * and up false.
 */
class OrderTabsAdapter(
    private val fabAutoShow: StateFlow<Boolean>,
    private val onScrolled: (autoHide: Boolean) -> Unit
) : RecyclerView.Adapter<OrderTabsAdapter.PageViewHolder>() {

    private val adapters = arrayOfNulls<OrderListAdapter>(3)

    fun addAdapter(tab: Int, adapter: OrderListAdapter) {
        adapters[tab] = adapter
    }

    fun getAdapter(tab: Int): OrderListAdapter? = adapters.getOrNull(tab)

    /** The tab emptied: its page shows the empty text; the list keeps its adapter for the orders that come later. */
    fun removeAdapter(tab: Int) = refreshTab(tab)

    fun refreshTab(tab: Int) = notifyItemChanged(tab)

    override fun getItemCount() = adapters.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val binding = PageOrdersBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.page_orders, parent, false))
        binding.list.layoutManager = LinearLayoutManager(parent.context)
        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (fabAutoShow.value && dy != 0) onScrolled(dy > 0)
            }
        })
        return PageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val adapter = adapters[position]
        if (holder.binding.list.adapter !== adapter) holder.binding.list.adapter = adapter
        val empty = adapter == null || adapter.itemCount == 0
        holder.binding.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
    }

    class PageViewHolder(val binding: PageOrdersBinding) : RecyclerView.ViewHolder(binding.root)
}
