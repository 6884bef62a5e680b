/*
 * Fills a dialog from the presenter's optional title, message, positive text and negative text,
 * then passes taps back to the presenter. onCreate decides which parts are shown and which get
 * click listeners, and onClick maps the tapped view's id to the matching presenter callback.
 */
package ru.aldera.hivetaxidriverapp.ribs.defaultdialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import butterknife.ButterKnife
import by.bertel.berteldriver.R
import ui.binding.DefaultDialogBinding
import dialog.DefaultDialogPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class DefaultDialogView(
    viewBinding: DefaultDialogBinding,
    viewModel: DefaultDialogPresenter,
    context: Context
) : BaseFrameLayout<DefaultDialogBinding, DefaultDialogPresenter>(viewBinding, viewModel, context), View.OnClickListener {
    override fun onCreate() {
        super.onCreate()
        ButterKnife.bind(this)
        // A null title hides the title view with GONE, so it takes no layout space.
        viewModel.getTitle()?.let {
            binding.title.setText(it)
            binding.title.setVisibility(View.VISIBLE)
        } ?: binding.title.setVisibility(View.GONE)
        // When the message is null the view keeps whatever text the layout gives it.
        viewModel.getMessage()?.let { binding.message.setText(it) }
        // The positive button gets this click listener only when its text is non-null.
        viewModel.getPositiveText()?.let {
            binding.positive.setText(it)
            binding.positive.setOnClickListener(this)
        }
        // The negative button is made VISIBLE and clickable only when a negative text exists.
        viewModel.getNegativeText()?.let {
            binding.negative.setText(it)
            binding.negative.setVisibility(View.VISIBLE)
            binding.negative.setOnClickListener(this)
        }
        // A tap on the outer frame goes to onDismiss through the fl_default_dialog branch of
        // onClick.
        binding.frame.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // A null view returns at once, and ids not listed below do nothing.
        when (view?.id ?: return) {
            R.id.tv_default_dialog_positive -> viewModel.onPositiveClick()
            R.id.tv_default_dialog_negative -> viewModel.onNegativeClick()
            R.id.fl_default_dialog -> viewModel.onDismiss()
        }
    }
}
