/*
 * Shows the history period choice as a bottom sheet. Its day, week and month labels report a
 * selection index to the view model, and the sheet tells the model when it is dismissed.
 */
package ru.aldera.hivetaxidriverapp.ribs.historyperiod

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import ui.binding.HistoryPeriodBinding
import by.bertel.berteldriver.R
import app.historyperiod.HistoryPeriodView as HistoryPeriodViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import app.theme.isPortrait

@SuppressLint("ViewConstructor")
class HistoryPeriodView(viewBinding: HistoryPeriodBinding, viewModel: HistoryPeriodViewModel,
                        context: Context) :
    BaseBottomSheet<HistoryPeriodBinding, HistoryPeriodViewModel>(viewBinding, viewModel, context), View.OnClickListener {

    /**
     * Portrait uses the 47sdp dimension and landscape the 40sdp one, both converted to pixels by
     * the current resources.
     */
    override fun getTopOffset(): Int = if (isPortrait()) {
        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
    } else {
        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
    }

    override fun onDismissed() {
        // Dismissal is forwarded to the view model; the sheet decides nothing itself.
        viewModel.onDismiss()
    }

    override fun onCreate() {
        // Listeners are registered after the base onCreate runs, and this view handles all three
        // labels through onClick.
        super.onCreate()
        binding.run {
            tvHistoryPeriodDay.setOnClickListener(this@HistoryPeriodView)
            tvHistoryPeriodWeek.setOnClickListener(this@HistoryPeriodView)
            tvHistoryPeriodMonth.setOnClickListener(this@HistoryPeriodView)
        }
    }

    override fun onClick(v: View?) {
        // Each label maps to a fixed index (day 0, week 1, month 2), so tapping month calls
        // onPeriodSelected(2). A null view or any other id selects nothing.
        when (v?.id) {
            R.id.tv_history_period_day -> viewModel.onPeriodSelected(0)
            R.id.tv_history_period_week -> viewModel.onPeriodSelected(1)
            R.id.tv_history_period_month -> viewModel.onPeriodSelected(2)
        }
    }
}
