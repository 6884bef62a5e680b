/*
 * Displays a paged list of ticket items and forwards user actions to the ObnoBexView2 view model.
 * A portrait layout uses one recycler. Other orientations add a second adapter, so a layout that
 * has extraTicketsRecycler shows the same items twice. onCreate wires the toolbar, swipe refresh,
 * add button and recyclers. It seeds both adapters from the state stream's current value, then
 * observes the title, event and state streams to keep the UI in sync.
 */
package ru.aldera.hivetaxidriverapp.ribs.obnobex

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import by.bertel.berteldriver.R
import ui.binding.HitchhikeTicketsBinding
import app.theme.isPortrait
import app.obnobex.interactor.ObnoBexView2
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.PagingScrollListener
import app.widgets.PrinonoAdapter
import app.widgets.ItemSpacingDecoration
import app.obnobex.model.ClickAction
import app.obnobex.model.TicketItem

@SuppressLint("ViewConstructor")
class ObnoBexView(
    viewBinding: HitchhikeTicketsBinding,
    viewModel: ObnoBexView2,
    context: Context
) : BaseFrameLayout<HitchhikeTicketsBinding, ObnoBexView2>(viewBinding, viewModel, context) {

    /**
     * The main adapter. In portrait it handles tag clicks, and in every orientation it handles
     * time selection per ticket id.
     */
    private val ticketsAdapter: PrinonoAdapter
    /**
     * Non-null only when not in portrait. It gets tag clicks but no time-selection handler.
     */
    private val extraTicketsAdapter: PrinonoAdapter?

    init {
        // One lambda is shared by both adapters, so tag clicks from either list reach the same
        // view-model method.
        val onTagClick: (Byte, ClickAction) -> Unit = { type: Byte, action: ClickAction ->
            viewModel.onTagClick(type, action)
        }

        // The tag handler is passed only in portrait. Otherwise it is null, and tag clicks are
        // handled by the extra list alone.
        ticketsAdapter = PrinonoAdapter(
            onTagClick.takeIf { isPortrait() },
            { ticketId: Long -> viewModel.selectTime(ticketId) }
        ).apply {
            // Stable ids let the RecyclerView keep item views matched by id across list updates.
            setHasStableIds(true)
        }
        extraTicketsAdapter = if (!isPortrait()) PrinonoAdapter(onTagClick) else null
    }

    fun onAddTicketClick(view: View) {
        viewModelOf(this).showError()
    }

    private fun onHelpClick() {
        viewModelOf(this).showTimePicker()
    }

    /**
     * Both adapters always receive the same list.
     */
    private fun updateTickets(tickets: List<TicketItem>) {
        // For example, [unfilled Draft] shows the empty view. [filled Draft] or [unfilled Draft,
        // another item] hides it, and an empty list also hides it because its first item is null.
        val ticket = tickets.firstOrNull()

        // The empty view is shown while the list holds a single unfilled tag item
        if (tickets.size == 1 &&
            ticket is TicketItem.Draft &&
            !(ticket).isFilled()) {
            binding.emptyView.visibility = VISIBLE
        } else {
            binding.emptyView.visibility = GONE
        }

        ticketsAdapter.submitList(tickets)
        extraTicketsAdapter?.submitList(tickets)
    }

    private fun viewModelOf(view: ObnoBexView): ObnoBexView2 {
        return view.viewModel
    }

    private fun onBackClick() {
        viewModelOf(this).goBack()
    }

    private fun onRefreshRequested() {
        viewModelOf(this).onRefresh()
    }

    /**
     * Hides progress whenever the view stops, so an indicator is not left running.
     */
    override fun onStop() {
        viewModelOf(this).hideProgress()
    }

    override fun onCreate() {
        super.onCreate()

        binding.toolbar.apply {
            setTitle(R.string.prinono_title)
            setActionIcon(R.drawable.ic_history)
            setOnNavigationClickListener { onBackClick() }
            setOnActionClickListener { onHelpClick() }
        }

        // Refreshing starts as true and stays on until the first event-stream emission clears it.
        binding.swipeRefresh.setRefreshing(true)
        binding.swipeRefresh.setOnRefreshListener { onRefreshRequested() }
        binding.addButton.setOnClickListener { view -> onAddTicketClick(view) }
        binding.ticketsRecycler.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = ticketsAdapter.apply {
                // Seeds the list with the stream's current value, so content appears before the
                // first observed emission.
                submitList(viewModelOf(this@ObnoBexView).getStateStream().value.items)
            }
            setHasFixedSize(true)
            // Only the main list pages. Scrolling it to the end asks the view model for the next
            // page.
            addOnScrollListener(PagingScrollListener(onPagingEvent = {
                viewModelOf(this@ObnoBexView).loadNextPage()
            }))
            addItemDecoration(
                ItemSpacingDecoration(
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp)
                )
            )
        }

        // The binding field is nullable, so this block is skipped for layouts without the second
        // recycler.
        binding.extraTicketsRecycler?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = extraTicketsAdapter?.apply {
                submitList(viewModelOf(this@ObnoBexView).getStateStream().value.items)
            }
            setHasFixedSize(true)
            addItemDecoration(
                ItemSpacingDecoration(
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._6sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp),
                    resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp)
                )
            )
        }

        val viewModel = viewModelOf(this)

        // A null title hides the error text, and any non-null title shows it.
        observe(viewModel.getTitleStream()) { title: String? ->
            if (title == null) {
                binding.errorText.visibility = GONE
            } else {
                binding.errorText.visibility = VISIBLE
                binding.errorText.setText(title)
            }
        }

        // Any event, whatever its content, only stops the refresh spinner.
        observe(viewModel.getEventStream()) {
            binding.swipeRefresh.setRefreshing(false)
        }

        // Every state emission re-runs updateTickets, which updates the empty view and both
        // adapters.
        observe(viewModel.getStateStream()) { state ->
            updateTickets(state.items)
        }
    }
}
