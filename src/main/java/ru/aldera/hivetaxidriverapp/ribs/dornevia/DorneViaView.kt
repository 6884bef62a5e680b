/*
 * Displays one order's details in a bottom sheet: the address list, time, distance, costs, payment
 * kind and subsidy mark. onCreate sets up the route list with an AddressAdapter and then observes
 * viewModel.state. Each non-null OrderModel schedules a layout and is then drawn by bindDetails,
 * while null states are skipped. Dismissing the sheet is reported to the view model through
 * onDismiss.
 */
package ru.aldera.hivetaxidriverapp.ribs.dornevia

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import app.order.address.AddressAdapter
import by.bertel.berteldriver.R
import ui.binding.DorneViaBinding
import app.dornevia.DorneViaContract as DorneViaModel
import order.OrderModel
import order.PaymentMethod
import decoration.LinearSpacingDecoration as ItemSpacingDecoration
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import app.theme.isPortrait

@SuppressLint("ViewConstructor")
class DorneViaView(
    viewBinding: DorneViaBinding,
    viewModel: DorneViaModel,
    context: Context
) : BaseBottomSheet<DorneViaBinding, DorneViaModel>(viewBinding, viewModel, context) {

  private val adapter = AddressAdapter()
  /**
   * The progress bar is a centered square, 44sdp on each side, and it serves as the sheet's inner
   * view.
   */
  private val progressBar = ProgressBar(context).apply {
    layoutParams = FrameLayout.LayoutParams(
        resources.getDimensionPixelSize(R.dimen._44sdp),
        resources.getDimensionPixelSize(R.dimen._44sdp))
        .also { it.gravity = Gravity.CENTER }
  }

  override fun getInnerView(): View? =
    progressBar

  /**
   * The top offset depends on orientation: 47sdp in portrait and 40sdp otherwise.
   */
  override fun getTopOffset(): Int =
    if (isPortrait()) resources.getDimensionPixelSize(R.dimen._47sdp)
    else resources.getDimensionPixelSize(R.dimen._40sdp)

  /**
   * The sheet opens collapsed, and the router's shouldReattach toggles its expansion.
   */
  override fun shouldAutoExpand(): Boolean =
    false


  override fun onCreate() {
    super.onCreate()
    binding.routeList.apply {
      layoutManager = LinearLayoutManager(context)
      adapter = this@DorneViaView.adapter
      addItemDecoration(ItemSpacingDecoration(R.dimen._10sdp, R.dimen._10sdp,
          R.dimen._9sdp,
          R.dimen._11sdp, context, false, true
      ))
    }

    observe(viewModel.state) {
        it?.let {
          scheduleLayout()
          bindDetails(it)
        }
    }
  }

  override fun onDismissed() {
    viewModel.onDismiss()
  }

  private fun bindDetails(orderInfo: OrderModel) {
    adapter.setItems(orderInfo.addressesList)
    // Because the when is used as an expression, it must cover every PaymentMethod value, here
    // CASH, CARD and CONTRACTOR.
    val payKindDrawable = when (orderInfo.paymentMethod) {
      PaymentMethod.CASH -> R.drawable.ic_pay_by_cash
      PaymentMethod.CARD -> R.drawable.ic_pay_by_card
      PaymentMethod.CONTRACTOR -> R.drawable.ic_pay_by_partner
    }
    binding.apply {
      timeText.text = orderInfo.time
      // The distance is followed by a space and the localized unit string, so a routeDistance of
      // 12 shows as "12 " plus distance_string.
      routeDistanceText.text = "${orderInfo.routeDistance} ${context.getString(R.string.distance_string)}"
      orderCostText.text = orderInfo.clientCost
      // Each optional cost sets both its text and its visibility, so a value from an earlier order
      // stays hidden once the field becomes null.
      if (orderInfo.driverCost != null) {
        orderAcceptCostText.text = orderInfo.driverCost
        orderAcceptCostText.visibility = View.VISIBLE
      }
      else orderAcceptCostText.visibility = View.GONE
      // The bonus text and its icon are always shown or hidden together, and the same holds below
      // for the cost modifier and its red arrow.
      if (orderInfo.costByBonuses != null) {
        costByBonusesText.text = orderInfo.costByBonuses
        costByBonusesText.visibility = View.VISIBLE
        bonusesIcon.visibility = View.VISIBLE
      }
      else {
        costByBonusesText.visibility = View.GONE
        bonusesIcon.visibility = View.GONE
      }
      if (orderInfo.costModifier != null) {
        costModifierText.text = orderInfo.costModifier
        costModifierText.visibility = View.VISIBLE
        redArrowIcon.visibility = View.VISIBLE
      }
      else {
        costModifierText.visibility = View.GONE
        redArrowIcon.visibility = View.GONE
      }
      payKindIcon.setImageResource(payKindDrawable)
      subsidiesIcon.isVisible = orderInfo.isSubsidised
    }
  }

}
