/*
 * Renders a bottom sheet for building a ticket and routes each of its rows to the view model. In
 * onCreate, every clickable row gets this view as its click listener, and onClick sends one fixed
 * TicketState per view id to viewModel.onAction. The view also observes viewModel.getState(); each
 * non-null TicketModel is bound to the rows by bindState, and then a layout is scheduled. A filled
 * field is shown in the primary color, and an empty one falls back to a placeholder string in the
 * disabled color. The create button is enabled only when six fields are non-null, and a progress
 * indicator replaces it while a ticket is being created.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import ui.binding.HitchhikeCreateTicketBinding
import by.bertel.berteldriver.R
import java.util.Locale
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import app.ticket.TicketModel
import app.ticket.TicketState
import app.theme.isPortrait
import app.theme.resolveColor
import app.theme.themeColor
import ribs.hitchhikecreateticket.interactor.CheckChangeHandler

@SuppressLint("ViewConstructor")
class PrinonoCreateTicketView(
  viewBinding: HitchhikeCreateTicketBinding,
  viewModel: CheckChangeHandler,
  context: Context
) : BaseBottomSheet<HitchhikeCreateTicketBinding, CheckChangeHandler>(viewBinding, viewModel, context), View.OnClickListener {

  /**
   * Resolved on first use rather than at construction, and then cached for every later bind.
   */
  private val primaryColor: Int by lazy { context.resolveColor(R.attr.color_text_primary) }
  private val disabledColor: Int by lazy { context.resolveColor(R.attr.color_text_disabled) }
  /**
   * Square spinner, 44sdp on each side and centred in its FrameLayout, that getInnerView hands to
   * the base sheet.
   */
  private val progressBar = ProgressBar(context).apply {
    layoutParams = FrameLayout.LayoutParams(
      resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp),
      resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp)
    ).apply {
      gravity = Gravity.CENTER
    }
  }

  /**
   * Closing the sheet by dismissal goes through the view model's close rather than being handled
   * in the view.
   */
  override fun onDismissed() {
    viewModel.close()
  }

  /**
   * Each registered id maps to exactly one TicketState; a null view or an unlisted id sends
   * nothing.
   */
  override fun onClick(v: View?) {
    v?.let {
      when (it.id) {
        R.id.ll_prinono_create_ticket_origin -> {
          viewModel.onAction(TicketState.LoadingState)
        }
        R.id.ll_prinono_create_ticket_destination -> {
          viewModel.onAction(TicketState.ErrorState)
        }
        R.id.ll_prinono_create_ticket_date -> {
          viewModel.onAction(TicketState.EmptyState)
        }
        R.id.ll_prinono_create_ticket_time -> {
          viewModel.onAction(TicketState.SuccessState)
        }
        R.id.ll_prinono_create_ticket_cost -> {
          viewModel.onAction(TicketState.CancelledState)
        }
        R.id.ll_prinono_create_ticket_car -> {
          viewModel.onAction(TicketState.IdleState)
        }
        R.id.ll_prinono_create_ticket_tags -> {
          viewModel.onAction(TicketState.SubmittingState)
        }
        // This view is GONE unless tags are set, so this branch can only fire after tags were
        // chosen.
        R.id.v_prinono_create_ticket_tags_action -> {
          viewModel.onAction(TicketState.DraftState)
        }
        R.id.ll_prinono_create_ticket_comment -> {
          viewModel.onAction(TicketState.ReadyState)
        }
        // Like the tags action, this is reachable only while a non-blank comment is shown.
        R.id.v_prinono_create_ticket_comment_action -> {
          viewModel.onAction(TicketState.ClosedState)
        }
        R.id.ll_prinono_create_ticket_button -> {
          viewModel.onAction(TicketState.InitialState)
        }
      }
    }
  }

  override fun onCreate() {
    // The base setup runs first, so the binding is ready before the listeners are attached and the
    // state is observed.
    super.onCreate()
    binding.apply {
      llPrinonoCreateTicketOrigin.setOnClickListener(this@PrinonoCreateTicketView)
      llPrinonoCreateTicketDestination.setOnClickListener(this@PrinonoCreateTicketView)
      llPrinonoCreateTicketDate.setOnClickListener(this@PrinonoCreateTicketView)
      llPrinonoCreateTicketTime.setOnClickListener(this@PrinonoCreateTicketView)
      llPrinonoCreateTicketCost.setOnClickListener(this@PrinonoCreateTicketView)
      llPrinonoCreateTicketCar.setOnClickListener(this@PrinonoCreateTicketView)
      llPrinonoCreateTicketTags.setOnClickListener(this@PrinonoCreateTicketView)
      vPrinonoCreateTicketTagsAction.setOnClickListener(this@PrinonoCreateTicketView)
      llPrinonoCreateTicketComment.setOnClickListener(this@PrinonoCreateTicketView)
      vPrinonoCreateTicketCommentAction.setOnClickListener(this@PrinonoCreateTicketView)
      llPrinonoCreateTicketButton.setOnClickListener(this@PrinonoCreateTicketView)
    }
    observe(viewModel.getState()) {
      // Null emissions are skipped entirely, so the views keep whatever the previous state bound.
      it?.let {
        bindState(it)
        // Runs only after bindState, so it sees the updated texts and visibilities.
        scheduleLayout()
      }
    }
  }

  /**
   * Fully rebinds every row from the given model on each emission; nothing is diffed against the
   * previous state.
   */
  private fun bindState(state: TicketModel) {
    binding.apply {
      val origin = state.origin
      // Null and blank values alike fall to the placeholder branch, so whitespace-only text is
      // shown as empty.
      if (!origin.isNullOrBlank()) {
        tvPrinonoCreateTicketOriginHint.setTextColor(primaryColor)
        tvPrinonoCreateTicketOrigin.apply {
          text = origin
          setTextColor(primaryColor)
        }
      } else {
        tvPrinonoCreateTicketOriginHint.setTextColor(disabledColor)
        tvPrinonoCreateTicketOrigin.apply {
          setText(R.string.prinono_filter_origin)
          setTextColor(disabledColor)
        }
      }
      val destination = state.destination
      if (!destination.isNullOrBlank()) {
        tvPrinonoCreateTicketDestinationHint.setTextColor(primaryColor)
        tvPrinonoCreateTicketDestination.apply {
          text = destination
          setTextColor(primaryColor)
        }
      } else {
        tvPrinonoCreateTicketDestinationHint.setTextColor(disabledColor)
        tvPrinonoCreateTicketDestination.apply {
          setText(R.string.prinono_filter_destination)
          setTextColor(disabledColor)
        }
      }
      val date = state.date
      if (!date.isNullOrBlank()) {
        ivPrinonoCreateTicketDateImage.setColorFilter(primaryColor)
        tvPrinonoCreateTicketDate.apply {
          text = date
          setTextColor(primaryColor)
        }
      } else {
        ivPrinonoCreateTicketDateImage.setColorFilter(disabledColor)
        tvPrinonoCreateTicketDate.apply {
          setText(R.string.prinono_filter_date)
          setTextColor(disabledColor)
        }
      }
      val time = state.time
      if (!time.isNullOrBlank()) {
        ivPrinonoCreateTicketTimeImage.setColorFilter(primaryColor)
        tvPrinonoCreateTicketTime.apply {
          text = time
          setTextColor(primaryColor)
        }
      } else {
        ivPrinonoCreateTicketTimeImage.setColorFilter(disabledColor)
        tvPrinonoCreateTicketTime.apply {
          setText(R.string.prinono_filter_time)
          setTextColor(disabledColor)
        }
      }
      val cost = state.cost
      if (!cost.isNullOrBlank()) {
        ivPrinonoCreateTicketCostImage.setColorFilter(primaryColor)
        tvPrinonoCreateTicketCost.apply {
          text = cost
          setTextColor(primaryColor)
        }
      } else {
        ivPrinonoCreateTicketCostImage.setColorFilter(disabledColor)
        tvPrinonoCreateTicketCost.apply {
          setText(R.string.prinono_create_ticket_cost)
          setTextColor(disabledColor)
        }
      }
      val car = state.car
      if (!car.isNullOrBlank()) {
        ivPrinonoCreateTicketCarImage.setColorFilter(primaryColor)
        tvPrinonoCreateTicketCar.apply {
          text = car
          setTextColor(primaryColor)
        }
      } else {
        ivPrinonoCreateTicketCarImage.setColorFilter(disabledColor)
        tvPrinonoCreateTicketCar.apply {
          setText(R.string.prinono_create_ticket_car)
          setTextColor(disabledColor)
        }
      }
      val tags = state.tags
      // Unlike the text fields, tags count as set whenever the object is non-null; if all three
      // flags are false, the text is empty but still drawn in the primary color.
      if (tags != null) {
        val sb = StringBuilder()
        if (tags.isPassenger) {
          appendTag(sb, resources.getString(R.string.prinono_tag_passenger))
        }
        if (tags.isCargo) {
          appendTag(sb, resources.getString(R.string.prinono_tag_cargo))
        }
        if (tags.isPackage) {
          appendTag(sb, resources.getString(R.string.prinono_tag_package))
        }
        ivPrinonoCreateTicketTagsImage.setColorFilter(primaryColor)
        // A set value shows a close icon with a visible action view, and an empty one shows an
        // arrow with the action view hidden.
        ivPrinonoCreateTicketTagsAction.setImageResource(R.drawable.ic_baseline_close)
        vPrinonoCreateTicketTagsAction.visibility = View.VISIBLE
        tvPrinonoCreateTicketTags.apply {
          text = sb.toString()
          setTextColor(primaryColor)
        }
      } else {
        ivPrinonoCreateTicketTagsImage.setColorFilter(disabledColor)
        ivPrinonoCreateTicketTagsAction.setImageResource(R.drawable.ic_arrow_mini_right)
        vPrinonoCreateTicketTagsAction.visibility = View.GONE
        tvPrinonoCreateTicketTags.apply {
          setText(R.string.prinono_tags)
          setTextColor(disabledColor)
        }
      }
      val comment = state.comment
      if (!comment.isNullOrBlank()) {
        ivPrinonoCreateTicketCommentImage.setColorFilter(primaryColor)
        ivPrinonoCreateTicketCommentAction.setImageResource(R.drawable.ic_baseline_close)
        vPrinonoCreateTicketCommentAction.visibility = View.VISIBLE
        tvPrinonoCreateTicketComment.apply {
          text = comment
          setTextColor(primaryColor)
        }
      } else {
        ivPrinonoCreateTicketCommentImage.setColorFilter(disabledColor)
        ivPrinonoCreateTicketCommentAction.setImageResource(R.drawable.ic_arrow_mini_right)
        vPrinonoCreateTicketCommentAction.visibility = View.GONE
        tvPrinonoCreateTicketComment.apply {
          setText(R.string.prinono_create_ticket_comment)
          setTextColor(disabledColor)
        }
      }
      val driverCost = state.driverCost
      // A null driverCost leaves the label's previous text in place instead of clearing it.
      if (driverCost != null) {
        tvPrinonoCreateTicketButtonRides.text = driverCost
      }
      // Only nullness is checked here, so a blank value still counts toward enabling the button.
      val ticketCreateValid = origin != null && destination != null &&
          date != null && time != null && cost != null && car != null
      val ticketEnabledColor: Int
      if (ticketCreateValid) {
        ticketEnabledColor = ContextCompat.getColor(context, R.color.color_text_primary_dark_theme)
      } else {
        ticketEnabledColor = context.themeColor(R.attr.color_text_disabled)
      }
      // The label colors follow the same flag, so a disabled button is also drawn in the disabled
      // color.
      llPrinonoCreateTicketButton.isEnabled = ticketCreateValid
      tvPrinonoCreateTicketButtonJaggedLeftLabel.setTextColor(ticketEnabledColor)
      tvPrinonoCreateTicketButtonRides.setTextColor(ticketEnabledColor)
      // The button and the progress bar are swapped, so exactly one of them is visible at a time.
      if (state.isTicketCreating) {
        llPrinonoCreateTicketButton.visibility = View.GONE
        pbPrinonoTicketCreate.visibility = View.VISIBLE
      } else {
        llPrinonoCreateTicketButton.visibility = View.VISIBLE
        pbPrinonoTicketCreate.visibility = View.GONE
      }
    }
  }

  /**
   * Portrait uses a 24sdp offset from the top, and any other orientation uses 20sdp.
   */
  override fun getTopOffset(): Int {
    if (isPortrait()) {
      return resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._24sdp)
    }
    return resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._20sdp)
  }

  override fun getInnerView(): View = progressBar

  /**
   * The sheet stays at its initial height instead of expanding on its own.
   */
  override fun shouldAutoExpand(): Boolean {
    return false
  }

  companion object {
    /**
     * The first tag is kept as given, and each later tag is lowercased with Locale.ROOT after a
     * comma and space; for example, tags "A" then "B" give "A, b". The emptiness test uses
     * isNotBlank, so a builder holding only spaces still counts as empty.
     */
    private fun appendTag(sb: StringBuilder, tag: String) {
      if (sb.isNotBlank()) {
        sb.append(", ")
        sb.append(tag.lowercase(Locale.ROOT))
      } else {
        sb.append(tag)
      }
    }
  }
}
