/*
 * A bottom sheet that shows one ticket's details and updates whenever TripState emits. onCreate
 * subscribes to viewModel.stateFlow, and every non-null TripDetails rebinds title, date, route,
 * cost, tag icons, comment, phone row and action button, then schedules a layout. Which parts
 * appear, and how they are styled, depends on viewModel.statusCode: values 1 and 2 get a title,
 * and value 0 gets the phone row. A centred progress bar is the inner view, dismissal is forwarded
 * to viewModel.dismiss, and the sheet does not expand on its own.
 */
package ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import by.bertel.berteldriver.R
import app.theme.ThemeColorResolver
import app.theme.isPortrait
import app.trip.TripState
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import tripinfo.TripDetails
import ui.binding.PrinonoTicketInfoBinding

@SuppressLint("ViewConstructor")
class PrinonoTicketInfoView(
    viewBinding: PrinonoTicketInfoBinding,
    viewModel: TripState,
    context: Context): BaseBottomSheet<PrinonoTicketInfoBinding, TripState>(viewBinding, viewModel, context){

    /**
     * A square spinner, 44sdp on each side, centred through FrameLayout params.
     */
    private val progressBar =
        ProgressBar(context).apply {
            val size = resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._44sdp)
            layoutParams = FrameLayout.LayoutParams(size, size).apply { gravity = Gravity.CENTER }
        }

    override fun getInnerView(): View = progressBar

    override fun onDismissed() {
        viewModel.dismiss()
    }

    override fun onCreate() {
        super.onCreate()
        // Null emissions are skipped, so the last bound ticket stays on screen.
        observe(viewModel.stateFlow) { it?.let(::bindTicketInfo) }
    }

    override fun shouldAutoExpand(): Boolean = false

    /**
     * The clicked view is ignored; this does the same refresh as the action button's listener.
     */
    fun onPrimaryClick(v: View) = viewModel.refresh()

    /**
     * 47sdp from the top in portrait and 40sdp otherwise.
     */
    override fun getTopOffset(): Int =
        if(isPortrait()) resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._47sdp)
        else resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._40sdp)

    private fun bindTicketInfo(info: TripDetails){
        // The status comes from viewModel, not from info. The title and divider are made visible
        // first and hidden again only for codes other than 1 or 2, so a rebind never keeps a stale
        // hidden state.
        viewModel.statusCode.let {
            binding.titleText.visibility = View.VISIBLE
            binding.titleDivider.visibility = View.VISIBLE
            if(it == 1.toByte()) binding.titleText.setText(R.string.prinono_ticket_info_title_open)
            else if(it == 2.toByte()) binding.titleText.setText(R.string.prinono_ticket_info_title_close)
            else {
                binding.titleText.visibility = View.GONE
                binding.titleDivider.visibility = View.GONE
            }
            // The date uses the primary text colour for status 2 and the preorder-time colour for
            // every other code.
            info.apply {
                (if(viewModel.statusCode == 2.toByte()) (ThemeColorResolver.resolve(context, R.attr.color_text_primary))
                else (ThemeColorResolver.resolve(context, R.attr.color_preorder_time)))
                    .let {color -> binding.dateText.apply {
                        text = date
                        setTextColor(color)
                    }
                }
                binding.originText.text = origin
                binding.destinationText.text = destination
                binding.costText.text = cost
                // Each icon's visibility is set in both branches, so a later ticket with fewer
                // tags hides icons left over from an earlier one.
                if(tags.isPassenger) binding.passengerIcon.visibility = View.VISIBLE
                else binding.passengerIcon.visibility = View.GONE
                if(tags.isCargo) binding.cargoIcon.visibility = View.VISIBLE
                else binding.cargoIcon.visibility = View.GONE
                if(tags.isPackage) binding.packageIcon.visibility = View.VISIBLE
                else binding.packageIcon.visibility = View.GONE

                // A null note hides the comment view, and a present note sets its text and shows
                // it.
                note?.let{n -> binding.commentText.apply { text = n; visibility = View.VISIBLE }}?: binding.commentText.run { visibility = View.GONE }

                // The button is made visible on every bind, because the missing-label case for
                // status 0 hides it.
                binding.actionButton.visibility = View.VISIBLE
                // For status 0 a non-null label is shown at 19sdp; with no label the button is
                // hidden and placeholder text is shown at 16sdp. Any other status hides the phone
                // row.
                if(viewModel.statusCode == 0.toByte()){
                    binding.phoneText.visibility = View.VISIBLE
                    label?.let{
                        binding.phoneText.apply {
                            text = it
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._19sdp))
                        }
                    }?: binding.apply {
                        actionButton.visibility = View.GONE
                        phoneText.setText(R.string.prinono_ticket_info_phone_text)
                        phoneText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(com.intuit.sdp.R.dimen._16sdp))
                    }
                }
                else binding.phoneText.visibility = View.GONE
            }
            // For example, status 1 gives the decline background and close text, status 2 gives
            // the success background and repeat text, and 0 gives the success background and call
            // text.
            binding.actionButton.apply {
                background = if(viewModel.statusCode == 1.toByte()) ContextCompat.getDrawable(context, R.drawable.bg_cornered_button_decline)
                else ContextCompat.getDrawable(context, R.drawable.bg_cornered_button_success)
                setText(
                    if(viewModel.statusCode == 1.toByte()) R.string.prinono_ticket_info_button_close
                    else if(viewModel.statusCode == 2.toByte()) R.string.prinono_ticket_info_button_repeat
                    else  R.string.prinono_ticket_info_button_call)
                // Each bind replaces the listener, and every status triggers the same
                // viewModel.refresh.
                setOnClickListener { viewModel.refresh() }
            }
            // This runs after all visibility and text-size changes, so the sheet is measured with
            // the final content.
            scheduleLayout()
        }
    }
}
