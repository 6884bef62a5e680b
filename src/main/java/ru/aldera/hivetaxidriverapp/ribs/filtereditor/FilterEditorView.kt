/*
 * Shows the filter template editor as a bottom sheet backed by the presenter's stateStream. On
 * creation it sets the title, wires click handling and seeds each switch from the stream's current
 * value, then observes the stream so every new state is rebound into the rows. Clicks on edit
 * icons, switches and the save button are sent by view id to presenter methods. Dismissing the
 * sheet is reported to the presenter as a back press.
 */
package ru.aldera.hivetaxidriverapp.ribs.filtereditor

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import by.bertel.berteldriver.R
import ui.binding.FilterEditorBinding
import filtereditor.FilterEditorPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseBottomSheet
import filtereditor.FilterEditorState
import app.theme.isPortrait
import util.StringUtils

/**
 * The view has only a code constructor taking binding, presenter and context, and it is built that
 * way by the router.
 */
@SuppressLint("ViewConstructor")
class FilterEditorView(
        viewBinding: FilterEditorBinding,
        viewModel: FilterEditorPresenter,
        context: Context
) : BaseBottomSheet<FilterEditorBinding, FilterEditorPresenter>(viewBinding, viewModel, context), View.OnClickListener {

    private fun bindState(state: FilterEditorState) {
        // A payment type of 0 shows the cash label; any other value shows the cashless label.
        val paymentType = if (state.paymentType == 0) R.string.view_filters_edit_template_payment_type_cash
        else R.string.view_filters_edit_template_payment_type_cashless
        // The distance is followed by a space and the R.string.km text.
        val radius = "${state.distance} ${context.getString(R.string.km)}"

        with(binding) {
            // A blank name shows a placeholder instead.
            tvFilterEditorName.text = if (!StringUtils.isBlank(state.name)) state.name else resources.getString(R.string.view_filters_editor_no_name)

            // Rows whose flag is null are hidden
            val distanceEnabled = state.distanceEnabled
            // This method only ever sets GONE, so it does not restore a row if its flag later
            // becomes non-null.
            if (distanceEnabled != null) {
                tvFilterEditorTemplateDistance.text = radius
                sbFilterEditorTemplateMaxDistance.setCheckedNoEvent(distanceEnabled)
            } else {
                tvFilterEditorTemplateDistanceTitle.visibility = View.GONE
                tvFilterEditorTemplateDistance.visibility = View.GONE
                sbFilterEditorTemplateMaxDistance.visibility = View.GONE
                ivFilterEditorTemplateMaxDistanceEdit.visibility = View.GONE
            }

            val costEnabled = state.costEnabled
            if (costEnabled != null) {
                // The cost string is shown as it is, with no unit added, unlike the distance.
                tvFilterEditorTemplateCost.text = state.cost
                sbFilterEditorTemplateMinCost.setCheckedNoEvent(costEnabled)
            } else {
                tvFilterEditorTemplateCostTitle.visibility = View.GONE
                tvFilterEditorTemplateCost.visibility = View.GONE
                sbFilterEditorTemplateMinCost.visibility = View.GONE
                ivFilterEditorTemplateMinCostEdit.visibility = View.GONE
            }

            val paymentEnabled = state.paymentEnabled
            if (paymentEnabled != null) {
                tvFilterEditorTemplatePaymentType.text = resources.getString(paymentType)
                sbFilterEditorTemplatePaymentType.setCheckedNoEvent(paymentEnabled)
            } else {
                tvFilterEditorTemplatePaymentTypeTitle.visibility = View.GONE
                tvFilterEditorTemplatePaymentType.visibility = View.GONE
                sbFilterEditorTemplatePaymentType.visibility = View.GONE
                ivFilterEditorTemplatePaymentTypeEdit.visibility = View.GONE
            }
        }
    }

    /**
     * Swiping or otherwise dismissing the sheet is handled the same way as the back action.
     */
    override fun onDismissed() = viewModel.onBackClicked()

    override fun getTopOffset(): Int {
            // The sheet's top offset is _47sdp in portrait and _40sdp otherwise, converted to
            // pixels.
            val resourceId = if (isPortrait()) com.intuit.sdp.R.dimen._47sdp else com.intuit.sdp.R.dimen._40sdp
            return resources.getDimensionPixelSize(resourceId)
        }

    override fun onCreate() {
        super.onCreate()

        // When isEnabled() is true the title says "create template"; otherwise it says "edit
        // template".
        binding.tvFilterEditorTitle.setText(if (viewModel.isEnabled()) {
            R.string.view_filters_editor_create_template
        } else {
            R.string.view_filters_editor_edit_template
        })

        binding.ivFilterEditorTemplateNameEdit.setOnClickListener(this)
        binding.ivFilterEditorTemplateMaxDistanceEdit.setOnClickListener(this)
        binding.ivFilterEditorTemplateMinCostEdit.setOnClickListener(this)
        binding.ivFilterEditorTemplatePaymentTypeEdit.setOnClickListener(this)
        binding.btnFilterEditorSave.setOnClickListener(this)

        // Only switches whose flag is non-null get a click listener, so the hidden rows never send
        // toggles. The value is read once here to seed the switch before the observer below is
        // registered.
        val distanceEnabled = viewModel.stateStream.value.distanceEnabled
        if (distanceEnabled != null) {
            binding.sbFilterEditorTemplateMaxDistance.apply {
                setCheckedImmediatelyNoEvent(distanceEnabled)
                setOnClickListener(this@FilterEditorView)
            }
        }

        val costEnabled = viewModel.stateStream.value.costEnabled
        if (costEnabled != null) {
            binding.sbFilterEditorTemplateMinCost.apply {
                setCheckedImmediatelyNoEvent(costEnabled)
                setOnClickListener(this@FilterEditorView)
            }
        }

        val paymentEnabled = viewModel.stateStream.value.paymentEnabled
        if (paymentEnabled != null) {
            binding.sbFilterEditorTemplatePaymentType.apply {
                setCheckedImmediatelyNoEvent(paymentEnabled)
                setOnClickListener(this@FilterEditorView)
            }
        }

        // Each emission, starting with whatever the stream delivers on subscription, rebinds the
        // whole screen.
        observe(viewModel.stateStream) { bindState(it) }
    }

    override fun onClick(view: View?) {
        val viewId = view?.id
        // A null view is ignored, and so are ids that none of the branches list.
        if (viewId == null) return
        when (viewId) {
            R.id.iv_filter_editor_template_name_edit -> viewModel.onNameEditClicked()
            R.id.iv_filter_editor_template_max_distance_edit -> viewModel.onDistanceEditClicked()
            R.id.iv_filter_editor_template_min_cost_edit -> viewModel.onCostEditClicked()
            R.id.iv_filter_editor_template_payment_type_edit -> viewModel.onPaymentTypeClicked()
            R.id.btn_filter_editor_save -> viewModel.onSaveClicked()
            // Switch clicks only call the presenter's toggle methods and pass no checked value, so
            // the next state emission sets the switch.
            R.id.sb_filter_editor_template_max_distance -> viewModel.toggleDistance()
            R.id.sb_filter_editor_template_min_cost -> viewModel.toggleCost()
            R.id.sb_filter_editor_template_payment_type -> viewModel.togglePaymentType()
        }
    }
}
