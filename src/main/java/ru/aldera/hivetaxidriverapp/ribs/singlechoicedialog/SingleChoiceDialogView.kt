/*
 * Shows a titled list of choices as a dialog and forwards taps on items, on the backdrop and on OK
 * and Cancel to the view model. Item taps reach onItemSelected through the adapter. The view
 * model's selectionState stream decides which rows are redrawn. Each change is sent with a checked
 * or unchecked payload, so ChoiceItemAnimator animates only the affected rows.
 */
package ru.aldera.hivetaxidriverapp.ribs.singlechoicedialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import androidx.compose.runtime.internal.StabilityInferred
import ui.binding.SingleChoiceDialogBinding
import by.bertel.berteldriver.R
import choice.ChoiceItemAnimator
import choice.SoundsAdapter
import singlechoice.SingleChoiceDialogViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class SingleChoiceDialogView(
    viewBinding: SingleChoiceDialogBinding,
    viewModel: SingleChoiceDialogViewModel,
    context: Context
) : BaseFrameLayout<SingleChoiceDialogBinding, SingleChoiceDialogViewModel>(
    viewBinding, viewModel, context
) , View.OnClickListener {

    /**
     * Stable IDs are turned on before onCreate attaches the adapter, because RecyclerView rejects
     * this change once observers are registered.
     */
    private val adapter: SoundsAdapter = SoundsAdapter(viewModel.items) { position ->
        viewModel.onItemSelected(position)
    }.apply { setHasStableIds(true) }

    override fun onClick(v: View?) {
        // A null view returns early, and ids not listed below are ignored.
        when (v?.id ?: return) {
            // A tap on the outer frame dismisses the dialog, while Cancel takes a separate
            // close-request path.
            R.id.fl_view_single_choice_dialog -> viewModel.onDismiss()
            R.id.tv_view_single_choice_dialog_ok -> viewModel.onConfirmClick()
            R.id.tv_view_single_choice_dialog_cancel -> viewModel.onCloseRequested()
        }
    }

    override fun onCreate() {
        super.onCreate()
        with(binding) {
            tvTitle.text = viewModel.title
            rvItems.apply {
                adapter = this@SingleChoiceDialogView.adapter
                itemAnimator = ChoiceItemAnimator()
            }
            // The view itself is the one listener for all three targets, and onClick tells them
            // apart by id.
            flDialog.setOnClickListener(this@SingleChoiceDialogView)
            tvCancel.setOnClickListener(this@SingleChoiceDialogView)
            tvOk.setOnClickListener(this@SingleChoiceDialogView)

            // first: previously selected position (may be absent), second: newly selected position
            observe(viewModel.selectionState) { selectedAddress ->
                selectedAddress.first?.let { oldPosition ->
                    adapter.notifyItemChanged(oldPosition, ChoiceItemAnimator.UncheckedInfo)
                }
                // For example, moving the selection from row 2 to row 5 notifies row 2 as
                // unchecked and row 5 as checked. When there is no earlier selection, only the new
                // row is notified.
                adapter.notifyItemChanged(selectedAddress.second, ChoiceItemAnimator.CheckedInfo)
            }
        }
    }

}
