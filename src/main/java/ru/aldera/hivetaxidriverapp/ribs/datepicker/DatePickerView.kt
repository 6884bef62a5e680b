/*
 * Shows a themed Android DatePicker inside the screen's container and keeps the chosen date in the
 * view model. onCreate builds the picker from the view model's bounds and starting date, and wires
 * its change listener back to the view model. Clicks on the positive button go to applyDate.
 * Clicks on the negative button, the backdrop view or the picker itself go to dismiss.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.DatePicker
import android.widget.FrameLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.runtime.internal.StabilityInferred
import by.bertel.berteldriver.R
import ui.binding.DatePickerBinding
import datepicker.DatePickerViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import app.theme.hideKeyboard
import app.theme.isLightTheme

@SuppressLint("ViewConstructor")
@StabilityInferred(parameters = 0)
class DatePickerView(
    viewBinding: DatePickerBinding,
    viewModel: DatePickerViewModel,
    context: Context,
) : BaseFrameLayout<DatePickerBinding, DatePickerViewModel>(
    viewBinding, viewModel, context
), View.OnClickListener {

    override fun onCreate() {
        super.onCreate()
        // The picker style follows the app's light or dark theme and is applied both through the
        // wrapped context and as the default style argument.
        val theme: Int = if (context.isLightTheme)
            R.style.DatePickerLightTheme
        else
            R.style.DatePickerDarkTheme
        val datePicker = DatePicker(ContextThemeWrapper(context, theme), null, theme).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            setOnClickListener { onDismissClick(it) }
            // Both bounds come from the view model as millisecond timestamps, which is what the
            // Android DatePicker expects.
            minDate = viewModel.minDate
            maxDate = viewModel.maxDate
            // Each change writes year, zero-based month and day back into the view model, so it
            // always holds the date on screen when the positive button calls applyDate.
            init(viewModel.year, viewModel.month, viewModel.dayOfMonth) { _, year, month, dayOfMonth ->
                viewModel.year = year
                viewModel.month = month
                viewModel.dayOfMonth = dayOfMonth
            }
            invalidate()
        }
        binding.datePickerContainer.addView(datePicker)
        binding.viewDatePicker.setOnClickListener(this)
        binding.tvDatePickerPositive.setOnClickListener(this)
        binding.tvDatePickerNegative.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The negative button and the backdrop view both dismiss, the positive one applies the
        // date, and any other id does nothing.
        when (view?.id) {
            R.id.tv_date_picker_negative,
            R.id.view_date_picker -> { onDismissClick(view); }
            R.id.tv_date_picker_positive -> { viewModel.applyDate() }
        }
    }

    fun onDismissClick(view: View?) {
        viewModel.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hides the soft keyboard as the view is torn down.
        this.hideKeyboard()
    }
}
