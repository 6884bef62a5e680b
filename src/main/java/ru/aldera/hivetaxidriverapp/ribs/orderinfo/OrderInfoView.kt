/*
 * Shows one order in a bottom sheet. onCreate wires the stops recycler and the three buttons, then
 * observes viewModel.orderFlow and, on each non-null order, rewrites every field through private
 * extension helpers. Most helpers hide their view when the field is null and show and fill it
 * otherwise. Button clicks are routed by view id to viewModel callbacks, and dismissal is
 * forwarded to viewModel.onDismiss. The sheet does not auto-expand, and its top offset depends on
 * orientation.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.LinearLayoutManager
import app.orderinfo.OrderInfoContract
import app.orderinfo.adapter.OrderInfoAdapter
import app.model.PaymentMethod as PaymentType
import app.model.StopInfo
import order2.OrderAction
import app.sheet.ViewGroupContract
import app.theme.isPortrait
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ui.binding.OrderInfoBinding
import decoration.SpacingDecoration

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class OrderInfoView(
    viewBinding: OrderInfoBinding,
    viewModel: OrderInfoContract,
    context: Context
) : BaseBottomSheet<OrderInfoBinding, OrderInfoContract>(
    viewBinding,
    viewModel,
    context,
), View.OnClickListener {
    /**
     * These helpers are extension functions on OrderInfoView inside the companion, so they can
     * reach the private adapter as well as binding.
     */
    companion object {
        /**
         * The distance is followed by the distance_string resource; a value of 12.5 shows as 12.5
         * then that unit, and null shows as -- then the unit.
         */
        private fun OrderInfoView.showDistance(distance: String?) {
            binding.distance.text = if (distance != null) {
                "%s %s".format(distance, context.getString(R.string.distance_string))
            } else {
                "-- %s".format(context.getString(R.string.distance_string))
            }
        }

        /**
         * Uses the same format and null fallback as showDistance, but writes to distanceDetail.
         */
        private fun OrderInfoView.showDistanceDetail(distance: String?) {
            binding.distanceDetail.text = if (distance != null) {
                "%s %s".format(distance, context.getString(R.string.distance_string))
            } else {
                "-- %s".format(context.getString(R.string.distance_string))
            }
        }

        private fun OrderInfoView.setRouteVisible(visible: Boolean) {
            binding.routeContainer.visibility = if (visible) View.VISIBLE else View.GONE
        }

        /**
         * Every branch sets the visibility of both buttons, so no state carries over from an
         * earlier order. Only the visible button's label is set. BEGIN_SHIFT and ACCEPT show the
         * same single accept button with different labels, and ACCEPT_AND_DECLINE switches both
         * buttons to the short labels.
         */
        private fun OrderInfoView.updateButtons(action: OrderAction) {
            when (action) {
                OrderAction.BEGIN_SHIFT -> {
                    binding.acceptButton.visibility = View.VISIBLE
                    binding.acceptButton.text = binding.acceptButton.resources
                        .getString(R.string.order_info_begin_shift)
                    binding.declineButton.visibility = View.GONE
                }

                OrderAction.ACCEPT -> {
                    binding.acceptButton.visibility = View.VISIBLE
                    binding.acceptButton.text = binding.acceptButton.resources
                        .getString(R.string.dialog_order_info_accept)
                    binding.declineButton.visibility = View.GONE
                }

                OrderAction.DECLINE -> {
                    binding.declineButton.visibility = View.VISIBLE
                    binding.declineButton.text = binding.declineButton.resources
                        .getString(R.string.dialog_order_info_decline)
                    binding.acceptButton.visibility = View.GONE
                }

                OrderAction.ACCEPT_AND_DECLINE -> {
                    binding.acceptButton.visibility = View.VISIBLE
                    binding.acceptButton.text = binding.acceptButton.resources
                        .getString(R.string.dialog_order_info_confirm_short)
                    binding.declineButton.visibility = View.VISIBLE
                    binding.declineButton.text = binding.declineButton.resources
                        .getString(R.string.dialog_order_info_decline_short)
                }
            }
        }

        /**
         * Because the when is used as an expression, it must cover every PaymentType value; null
         * hides the icon instead.
         */
        private fun OrderInfoView.showPaymentIcon(paymentType: PaymentType?) {
            if (paymentType == null) {
                binding.paymentIcon.visibility = View.GONE
            } else {
                binding.paymentIcon.setImageResource(
                    when (paymentType) {
                        PaymentType.CASH -> R.drawable.ic_pay_by_cash
                        PaymentType.CARD -> R.drawable.ic_pay_by_card
                        PaymentType.CONTRACTOR -> R.drawable.ic_pay_by_partner
                    }
                )
                binding.paymentIcon.visibility = View.VISIBLE
            }
        }

        private fun OrderInfoView.showAddress(address: String?) {
            if (address == null) {
                binding.address.visibility = View.GONE
            } else {
                binding.address.visibility = View.VISIBLE
                binding.address.text = address
            }
        }

        /**
         * A null note hides both views. For a non-null note the container is shown, but the text
         * is set only when clientNoteVisible is true; otherwise the note view keeps whatever
         * visibility and text an earlier order left.
         */
        private fun OrderInfoView.showNote(note: String?, clientNoteVisible: Boolean) {
            if (note == null) {
                binding.noteContainer.visibility = View.GONE
                binding.note.visibility = View.GONE
            } else {
                binding.noteContainer.visibility = View.VISIBLE
                if (clientNoteVisible) {
                    binding.note.visibility = View.VISIBLE
                    binding.note.text = note
                }
            }
        }

        private fun OrderInfoView.showSubtitle(subtitle: String?) {
            if (subtitle == null) {
                binding.subtitle.visibility = View.GONE
            } else {
                binding.subtitle.visibility = View.VISIBLE
                binding.subtitle.text = subtitle
            }
        }

        private fun OrderInfoView.showSurcharge(extraCostMessage: String?) {
            if (extraCostMessage == null) {
                binding.surcharge.visibility = View.GONE
            } else {
                binding.surcharge.visibility = View.VISIBLE
                binding.surcharge.text = extraCostMessage
            }
        }

        private fun OrderInfoView.showPriceNote(priceNote: String?) {
            if (priceNote == null) {
                binding.priceNote.visibility = View.GONE
            } else {
                binding.priceNote.visibility = View.VISIBLE
                binding.priceNote.text = priceNote
            }
        }

        /**
         * The offer is inserted into the dialog_auto_offer_by_bonuses string, and the text and its
         * container are shown or hidden together.
         */
        private fun OrderInfoView.showBonusOffer(bonusOffer: String?) {
            if (bonusOffer != null) {
                binding.bonusOffer.visibility = View.VISIBLE

                binding.bonusOffer.text = binding.bonusOffer.context.getString(
                    R.string.dialog_auto_offer_by_bonuses,
                    bonusOffer,
                )
                binding.bonusOfferContainer.visibility = View.VISIBLE
            } else {
                binding.bonusOffer.visibility = View.GONE
                binding.bonusOfferContainer.visibility = View.GONE
            }
        }

        /**
         * A null list keeps the adapter's current items rather than clearing them, while an empty
         * list is passed on as is. scheduleLayout is called only after the items are set.
         */
        private fun OrderInfoView.submitItems(items: List<StopInfo?>?) {
            if (items == null) return
            adapter.setItems(items)
            scheduleLayout()
        }
    }

    override fun shouldAutoExpand(): Boolean = false

    private val adapter = OrderInfoAdapter()

    /**
     * The dimension is resolved on each call, so the offset follows the current orientation:
     * _47sdp in portrait, _40sdp otherwise.
     */
    override fun getTopOffset(): Int {
            return if (isPortrait()) {
                resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
            } else {
                resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
            }
        }

    override fun onDismissed() {
        viewModel.onDismiss()
    }

    override fun onCreate() {
        super.onCreate()
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(binding.recycler.context)
        binding.recycler.addItemDecoration(
            SpacingDecoration(
                topRes = com.intuit.sdp.R.dimen._10sdp,
                bottomRes = com.intuit.sdp.R.dimen._10sdp,
                leftRes = com.intuit.sdp.R.dimen._9sdp,
                rightRes = com.intuit.sdp.R.dimen._11sdp,
                context = binding.recycler.context,
                includeFirst = false,
            )
        )
        // The view itself listens to all three buttons, and onClick tells them apart by id.
        binding.acceptButton.setOnClickListener(this)
        binding.declineButton.setOnClickListener(this)
        binding.mapButton.setOnClickListener(this)

        // A null order is skipped and leaves the previous content on screen. Otherwise every
        // helper runs, so each field reflects only the latest order.
        observe(viewModel.orderFlow) { order ->
            if (order == null) return@observe

            showDistance(order.distance)
            showDistanceDetail(order.distanceDetail)
            showPaymentIcon(order.paymentType)
            submitItems(order.items)
            setRouteVisible(order.routeVisible)
            showNote(order.note, order.noteVisible)
            showAddress(order.address)
            showBonusOffer(order.bonusOffer)
            showSurcharge(order.surcharge)
            showSubtitle(order.subtitle)
            showPriceNote(order.priceNote)
            updateButtons(order.action)
        }
    }

    override fun onClick(view: View?) {
        // A null view returns early, and any id not listed below is ignored. The three button ids
        // in the layout must match these for the callbacks to fire.
        when (view?.id ?: return) {
            R.id.btn_dialog_order_info_accept -> {
                viewModel.onAcceptClick()
            }

            R.id.btn_dialog_order_info_decline -> {
                viewModel.onDeclineClick()
            }

            R.id.iv_dialog_order_info_map -> {
                viewModel.onOrderDetails()
            }
        }
    }
}
