/*
 * Shows an order's finishing summary in a bottom sheet: the amount to pay, receipt lines, a
 * payment-type icon, the route addresses and an optional bonuses row. ButterKnife binds the views
 * in onCreate, and then two view-model flows drive every update. Each reestimate rebuilds the
 * receipt and street lists from scratch and schedules a layout. Each cost display shows or hides
 * the bonuses row. Clicks and dismissal are passed to the view model, and the sheet's inner view
 * is a centered progress bar.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderfinish

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import by.bertel.berteldriver.R

import observer.FlowObserver

import app.theme.PriceFormatter

import java.math.RoundingMode
import java.text.NumberFormat
import java.util.Locale

import orderfinish.AddressViewHolder

import ui.binding.OrderFinishBinding

import finishmodel.CostDisplay

import app.orderfinish.di.OrderFinishInteractorApi

import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.recycler.ReceiptElementViewHolder

/**
 * The lint warning about missing standard view constructors is suppressed because this view is
 * only built in code, from its binding, view model and context.
 */
@SuppressLint("ViewConstructor")
class OrderFinishView(
    viewBinding: OrderFinishBinding,
    viewModel: OrderFinishInteractorApi,
    context: Context
) : BaseBottomSheet<OrderFinishBinding, OrderFinishInteractorApi>(viewBinding, viewModel, context) {

    /**
     * These lateinit fields are filled by ButterKnife.bind in onCreate, so reading any of them
     * before that call throws UninitializedPropertyAccessException.
     */
    @BindView(R.id.rl_view_order_finish_bonuses)
    lateinit var bonusesLayout: RelativeLayout
    @BindView(R.id.ll_view_order_finish_streets)
    lateinit var streetsLayout: LinearLayoutCompat
    @BindView(R.id.ll_view_order_finish_receipt)
    lateinit var receiptLinearLayout: LinearLayoutCompat
    @BindView(R.id.tv_view_order_finish_bonuses_value)
    lateinit var bonusesValueTextView: AppCompatTextView
    @BindView(R.id.iv_view_order_finish_bonuses_edit)
    lateinit var editBonusesImageView: AppCompatImageView
    @BindView(R.id.tv_view_order_finish_total_cost)
    lateinit var totalCostTextView: AppCompatTextView
    @BindView(R.id.tv_view_order_finish_total_cost_value)
    lateinit var totalValueTextView: AppCompatTextView
    @BindView(R.id.iv_view_order_finish_edit_total_cost)
    lateinit var editTotalCostImageView: AppCompatImageView
    @BindView(R.id.iv_view_order_finish_pay_type)
    lateinit var payTypeImageView: AppCompatImageView
    /**
     * The spinner is a 44sdp square centered in a FrameLayout parent.
     */
    private val progressBar = ProgressBar(context).apply {
        layoutParams = FrameLayout.LayoutParams(
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp),
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp)
        ).also {
            it.gravity = Gravity.CENTER
        }
    }

    /**
     * Dismissing the sheet by any means ends in navigation to the finish step.
     */
    override fun onDismissed() {
        viewModel.navigateToFinish()
    }

    /**
     * The offset is 47sdp in portrait; any other orientation value gets 40sdp.
     */
    override fun getTopOffset(): Int {
        return if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        } else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)
    }

    override fun getInnerView(): View = progressBar

    override fun shouldAutoExpand() = false

    override fun onCreate() {
        super.onCreate()
        // This must run before either observer below, because both write to bound fields.
        ButterKnife.bind(this)
        // Uniform autosize on a single line makes long sums shrink to fit instead of wrapping.
        TextViewCompat.setAutoSizeTextTypeWithDefaults(totalCostTextView, TextViewCompat.AUTO_SIZE_TEXT_TYPE_UNIFORM)
        totalCostTextView.maxLines = 1
        FlowObserver.observe(this, viewModel.observeReestimates()) { orderReestimate ->
            totalCostTextView.text = PriceFormatter.format2(orderReestimate.toPay, "руб")
            totalValueTextView.text = PriceFormatter.format2(orderReestimate.total, "руб")
            editTotalCostImageView.visibility = if (viewModel.canChangeCost()) View.VISIBLE else View.GONE

            // Clearing first keeps repeated emissions from stacking duplicate rows.
            receiptLinearLayout.removeAllViews()
            for (orderCheck in orderReestimate.check) {
                val decimalFormat = NumberFormat.getInstance(Locale.getDefault())
                // The two-digit padding works like this: 12.5 scales to 12.50, NumberFormat drops
                // the trailing zero to give "12.5" or "12,5", the separator sits second from the
                // end, so "0" is appended to give "12.50". A cost of 12 gives "12" and stays
                // unpadded, and 12.345 rounds to "12.35" with nothing added.
                val formattedString = decimalFormat.format(orderCheck.cost.setScale(2, RoundingMode.HALF_UP))
                val builder = StringBuilder(formattedString)
                if (formattedString.length > 1) {
                    val charArray = formattedString.toCharArray()
                    if (charArray[charArray.size - 2] == ',' || charArray[charArray.size - 2] == '.') {
                        builder.append("0")
                    }
                }
                val cost = "$builder " + "руб"
                receiptLinearLayout.addView(
                    ReceiptElementViewHolder(
                        receiptLinearLayout,
                        orderCheck.title,
                        cost
                    ).itemView
                )
            }
            // The payment-type string picks the icon: "cash" and "cashless" have their own
            // drawables, and any other value, null included, shows the card icon.
            val img = when (viewModel.getPaymentType()) {
                "cash" -> ContextCompat.getDrawable(context, R.drawable.ic_pay_by_cash)
                "cashless" -> ContextCompat.getDrawable(context, R.drawable.ic_pay_by_partner)
                else -> ContextCompat.getDrawable(context, R.drawable.ic_pay_by_card)
            }
            payTypeImageView.setImageDrawable(img)

            // This repeats the receipt-row padding for the amount to pay, so 7.5 shows as "7.50
            // руб".
            val receipt = "${NumberFormat.getInstance(Locale.getDefault()).format(orderReestimate.toPay.setScale(2, RoundingMode.HALF_UP))
                .let { formattedString ->
                    val builder = StringBuilder(formattedString)
                    if (formattedString.length > 1) {
                        val charArray = formattedString.toCharArray()
                        if (charArray[charArray.size - 2] == ',' || charArray[charArray.size - 2] == '.') {
                            builder.append("0")
                        }
                    }
                    builder
                }} " + "руб"

            totalCostTextView.text = receipt
            // When there is no order, the street list keeps whatever it showed before.
            viewModel.getOrder()?.let { order ->
                streetsLayout.removeAllViews()
                order.routePoints.forEachIndexed { index, address ->
                    address?.let {
                        // The customer comment is written onto the first route point's object
                        // itself, and only when the comment is non-empty.
                        if (index == 0) {
                            if (!order.customerComment.isNullOrEmpty()) {
                                address.comment = order.customerComment
                            }
                        }
                        // The finish flag needs at least two points; with three points only index
                        // 2 gets it. A pickup point keeps the pickup icon even when it is last.
                        val isDestination = order.routePoints.size > 1 && index == order.routePoints.size - 1
                        val addressIconResId = if (address.isPickup()) {
                            R.drawable.ic_pickup_point
                        } else if (isDestination) {
                            R.drawable.ic_finish
                        } else R.drawable.ic_address_point

                        // A non-null name takes precedence over the plain address
                        val addressViewHolder = AddressViewHolder(
                            streetsLayout,
                            (address.name ?: address.address).let {
                                // A null or empty label falls back to a string resource, and
                                // whatever label results is trimmed.
                                if (it.isNullOrEmpty()) context.resources.getString(R.string.address_not_cauldron)
                                else it
                            }.trim(),
                            addressIconResId
                        )
                        streetsLayout.addView(addressViewHolder.view)
                    }
                }

                // A single-point route gets an extra finish row with the fallback label. Null
                // points are skipped above but still count toward this size.
                if (order.routePoints.size == 1) {
                    streetsLayout.addView(
                        AddressViewHolder(
                            streetsLayout,
                            resources.getString(R.string.address_not_cauldron),
                            R.drawable.ic_finish
                        ).view
                    )
                }
            }
            // Laying out again lets the sheet measure the rows that were just rebuilt.
            scheduleLayout()
        }
        // A null cost display hides the whole bonuses row; otherwise the row shows its text, with
        // the edit icon only when it is editable.
        FlowObserver.observe(this, viewModel.observeCost()) { costDisplay: CostDisplay? ->
            costDisplay?.let {
                bonusesLayout.visibility = View.VISIBLE
                bonusesValueTextView.text = costDisplay.text
                editBonusesImageView.visibility = if (costDisplay.editable) View.VISIBLE else View.GONE
            } ?: run {
                bonusesLayout.visibility = View.GONE
            }
        }
    }

    /**
     * The check action button passes straight to the view model's completeOrder.
     */
    @OnClick(R.id.btn_check_action_button)
    fun onCheckActionButtonClicked() {
        viewModel.completeOrder()
    }

    /**
     * This handler is bound to the same icon whose visibility follows canChangeCost.
     */
    @OnClick(R.id.iv_view_order_finish_edit_total_cost)
    fun onEditCost() {
        viewModel.showCostDialog()
    }

    /**
     * The bonuses edit icon calls applyCost on the view model; it is visible only when the cost
     * display is editable.
     */
    @OnClick(R.id.iv_view_order_finish_bonuses_edit)
    fun onBonusesEditClick() {
        viewModel.applyCost()
    }
}
