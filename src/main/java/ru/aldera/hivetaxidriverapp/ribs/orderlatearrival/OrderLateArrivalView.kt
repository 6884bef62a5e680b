/*
 * A bottom sheet where one of six buttons reports a lateness in minutes. Each button id maps to a
 * fixed count that goes to viewModel.setLateMinutes. Dismissing the sheet calls viewModel.dismiss.
 * ButterKnife.bind runs in onCreate after the base setup, which is what wires the @OnClick handler
 * to the six buttons.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderlatearrival

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.View
import ui.binding.LateArrivalBinding as OrderLateArrivalBinding
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import latearrival.OrderLateArrivalViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet

@SuppressLint("ViewConstructor")
class OrderLateArrivalView(viewBinding: OrderLateArrivalBinding, viewModel: OrderLateArrivalViewModel, context: Context) : BaseBottomSheet<OrderLateArrivalBinding, OrderLateArrivalViewModel>(viewBinding, viewModel, context) {
    // BaseBottomSheet

    override fun onDismissed() {
        viewModel.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)
    }

    /**
     * Portrait orientation uses a 47sdp top offset. Landscape and any other orientation use 40sdp.
     */
    override fun getTopOffset(): Int = when (resources.configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else -> resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
    }

    @OnClick(R.id.fl_view_late_3, R.id.fl_view_late_5, R.id.fl_view_late_10, R.id.fl_view_late_15, R.id.fl_view_late_20, R.id.fl_view_late_25)
    fun onClickButton(v: View) {
        // Unmatched ids fall to the else branch, so fl_view_late_25 yields 25. For example, a tap
        // on fl_view_late_10 sends 10 and a tap on fl_view_late_25 sends 25.
        val lateTime: Int = when (v.id) {
            R.id.fl_view_late_3 -> 3
            R.id.fl_view_late_5 -> 5
            R.id.fl_view_late_10 -> 10
            R.id.fl_view_late_15 -> 15
            R.id.fl_view_late_20 -> 20
            else -> 25
        }
        viewModel.setLateMinutes(lateTime)
    }
}
