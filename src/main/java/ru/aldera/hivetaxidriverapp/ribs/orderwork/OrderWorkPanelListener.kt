/*
 * Reacts to state changes of a sliding-up panel on an OrderWorkView. When the panel settles
 * collapsed the show-panel view appears, when expanded it is hidden, and in both cases touch
 * dragging is turned off.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.View
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelSlideListener
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState

class OrderWorkPanelListener(private val orderView: OrderWorkView) :
    PanelSlideListener {
    override fun onPanelSlide(panel: View, slideOffset: Float) {}
    override fun onPanelStateChanged(
        panel: View,
        previousState: PanelState,
        newState: PanelState
    ) {
        // Other states leave the views untouched. Both views must already be set on orderView, or
        // the !! throws.
        when (newState) {
            PanelState.COLLAPSED -> {
                orderView.showPanelView!!.visibility = View.VISIBLE
                orderView.slidingPanel!!.setTouchEnabled(false)
            }
            PanelState.EXPANDED -> {
                orderView.showPanelView!!.visibility = View.GONE
                orderView.slidingPanel!!.setTouchEnabled(false)
            }
            else -> {}
        }
    }

}
