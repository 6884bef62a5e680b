package ru.aldera.hivetaxidriverapp.ribs.historyperiod

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import bindings.HistoryPeriodBinding
import by.bertel.berteldriver.R
import historyperiod.HistoryPeriodViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import app.theme.isPortrait

/**
 * Built only in code from a binding and a model, so the lint check for XML-inflatable constructors
 * is suppressed.
 */
@SuppressLint("ViewConstructor")
class HistoryPeriodView(viewBinding: HistoryPeriodBinding, viewModel: HistoryPeriodViewModel,
                        context: Context) :
    BaseBottomSheet<HistoryPeriodBinding, HistoryPeriodViewModel>(viewBinding, viewModel, context), View.OnClickListener {

    /**
     * Landscape uses the smaller 40sdp offset instead of 47sdp.
     */
    override fun getTopOffset(): Int = if (isPortrait) {
        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
    } else {
        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
    }

    override fun onDismissed() {
        getViewModel().onDismiss()
    }

    override fun onCreate() {
        super.onCreate()
        getBinding().run {
            tvHistoryPeriodDay.setOnClickListener(this@HistoryPeriodView)
            tvHistoryPeriodWeek.setOnClickListener(this@HistoryPeriodView)
            tvHistoryPeriodMonth.setOnClickListener(this@HistoryPeriodView)
        }
    }

    /**
     * Period indices passed on: 0 day, 1 week, 2 month. A null view or any other id is ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_history_period_day -> getViewModel().onPeriodSelected(0)
            R.id.tv_history_period_week -> getViewModel().onPeriodSelected(1)
            R.id.tv_history_period_month -> getViewModel().onPeriodSelected(2)
        }
    }
}
