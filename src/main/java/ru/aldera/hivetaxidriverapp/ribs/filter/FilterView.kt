/*
 * Renders the filter templates as a bottom sheet that stays collapsed at a 40sdp peek height until
 * expanded. Adapter row actions and the on/off switch forward straight to the view model. Each
 * emission of the item flow replaces the list and schedules a layout. Dismissing the sheet
 * navigates back.
 */
package ru.aldera.hivetaxidriverapp.ribs.filter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import ui.binding.ViewFilterBinding
import filter.FilterView2 as FilterViewModel
import ui.filters.FilterAdapter
import kotlin.math.roundToInt
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class FilterView(viewBinding: ViewFilterBinding,
                 viewModel: FilterViewModel,
                 context: Context)
    : BaseBottomSheet<ViewFilterBinding, FilterViewModel>(viewBinding, viewModel, context) {

    /**
     * The 40sdp dimension is rounded to whole pixels and serves as the sheet's top offset.
     */
    private val peekHeight = context.resources
            .getDimension(com.intuit.sdp.R.dimen._40sdp)
            .roundToInt()

    private val adapter = FilterAdapter(
            onEditFilter = viewModel::editTemplate,
            onDeleteFilter = viewModel::deleteTemplate,
            onSelectFilter = viewModel::activateTemplate,
            onCreateFilter = viewModel::addTemplate,
    )

    /**
     * The sheet opens collapsed, and FilterRouter.shouldReattach toggles it open.
     */
    override fun shouldAutoExpand(): Boolean = false

    override fun getTopOffset(): Int = peekHeight

    override fun onCreate() {
        super.onCreate()
        binding.apply {
            recyclerView.apply {
                // Having no item animator means list updates are applied without change
                // animations.
                itemAnimator = null
                layoutManager = LinearLayoutManager(context)
                adapter = this@FilterView.adapter
            }
            switchButton.apply {
                // Sets the switch from the current enabled state without firing its listener, so
                // setup does not toggle the filter.
                setCheckedImmediatelyNoEvent(viewModel.isEnabled())
                setOnClickListener(this@FilterView::onConfirmClick)
            }
            // Layout is rescheduled after each submitted list, so the sheet can adjust to the new
            // item count.
            observe(viewModel.getItemsFlow()) {
                adapter.submitList(it)
                scheduleLayout()
            }
        }
    }

    /**
     * A user dismissal is turned into back navigation, which removes this screen.
     */
    override fun onDismissed() {
        viewModel.navigateBack()
    }

    fun onConfirmClick(v: View) {
        viewModel.toggleFilter()
    }

}
