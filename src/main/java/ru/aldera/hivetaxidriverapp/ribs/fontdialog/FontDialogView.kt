/*
 * Lets the user preview and choose a text scale with a seek bar. Progress p maps to scale 1 +
 * p/100 and to the text "(p+100)%". While dragging, only the sample label here changes. The
 * presenter gets the progress only when the save button is tapped. Cancel and background taps go
 * to the presenter's onCancel and onDismiss.
 */
package ru.aldera.hivetaxidriverapp.ribs.fontdialog

import android.annotation.SuppressLint
import android.content.Context
import android.util.TypedValue
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.appcompat.widget.AppCompatTextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import ui.binding.FontDialogBinding
import fontdialog.FontDialogPresenter
import kotlin.math.roundToInt
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout

@SuppressLint("ViewConstructor")
class FontDialogView(viewBinding: FontDialogBinding, viewModel: FontDialogPresenter, context: Context)
    : BaseFrameLayout<FontDialogBinding, FontDialogPresenter>(viewBinding, viewModel, context) {

    @BindView(R.id.tv_view_font_label)
    lateinit var label: AppCompatTextView

    @BindView(R.id.sb_view_font_dialog)
    lateinit var seekBar: AppCompatSeekBar

    @BindView(R.id.tv_view_font_dialog_size_value)
    lateinit var valueLabel: AppCompatTextView

    /**
     * Base size in pixels; the sample label is always shown at this size times the current scale.
     */
    private val baseTextSize = context.resources.getDimension(com.intuit.sdp.R.dimen._15sdp)

    override fun onCreate() {
        super.onCreate()
        // Binding must run after super.onCreate and before any lateinit view field is read, or the
        // first access throws.
        ButterKnife.bind(this)
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * viewModel.getTextScale())
        // For example, a scale of 1.25 gives (0.25 × 100) = 25, so the bar shows 25 and the text
        // shows "125%". A scale under 1 gives a negative number, which the seek bar clamps to its
        // minimum while the text keeps the unclamped percent.
        val currProgress = ((viewModel.getTextScale() - 1) * 100).roundToInt()
        valueLabel.text = "${currProgress + 100}%"
        seekBar.progress = currProgress
        // The listener is set after the initial progress, so that assignment does not trigger
        // onProgressChanged.
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {
                // Progress 30 gives scale 1.3, text "130%" and label size baseTextSize × 1.3. This
                // is only a preview and nothing is stored here.
                val newScale = 1f + progress / 100f
                val stringValue = "${progress + 100}%"
                label.setTextSize(TypedValue.COMPLEX_UNIT_PX, baseTextSize * newScale)
                valueLabel.text = stringValue
            }

            override fun onStartTrackingTouch(p0: SeekBar?) {}

            override fun onStopTrackingTouch(p0: SeekBar?) {}
        })
    }

    @OnClick(R.id.sb_view_font_dialog_btn_save)
    fun onOkClicked() {
        // The presenter receives the raw progress integer, such as 30 for 130%, not the scale.
        viewModel.applyFontSize(seekBar.progress)
    }

    @OnClick(R.id.sb_view_font_dialog_btn_cancel)
    fun onCancelClicked() {
        viewModel.onCancel()
    }

    @OnClick(R.id.view_font_background)
    fun onBackgroundClicked() {
        viewModel.onDismiss()
    }
}
