/*
 * Shows a 24-hour time picker in a dialog-like layout and reports the user's choice to
 * TimePickerPresenter. onCreate builds the picker in code with a light or dark theme and seeds it
 * from the presenter's hour and minute. Each change in the picker is written straight back to the
 * presenter. A positive click asks the presenter to confirm, while a negative click or a tap on
 * the background dismisses.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.TimePicker
import app.theme.hideKeyboard
import app.theme.isLightTheme
import timepicker.TimePickerPresenter
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ui.binding.TimePickerBinding

@SuppressLint("ViewConstructor") // invoked by router
class TimePickerView(viewBinding: TimePickerBinding,
                     viewModel: TimePickerPresenter,
                     context: Context) : BaseFrameLayout<TimePickerBinding, TimePickerPresenter>(viewBinding, viewModel, context), View.OnClickListener {

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Closes any soft keyboard left open once the view leaves the window.
        hideKeyboard(this)
    }

    override fun onCreate() {
        super.onCreate()
        val theme = if (isLightTheme(context)) R.style.TimePickerLightTheme else R.style.TimePickerDarkTheme
        val timePicker = TimePicker(ContextThemeWrapper(context, theme), null, theme)
        timePicker.setIs24HourView(true)
        // The hour and minute properties exist only from API 23, so older releases use the
        // deprecated currentHour and currentMinute setters.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            timePicker.hour = viewModel.hour
            timePicker.minute = viewModel.minute
        } else {
            timePicker.currentHour = viewModel.hour
            timePicker.currentMinute = viewModel.minute
        }

        // Hour is set as a property and minute through setMinutes, so the presenter always holds
        // the last shown time before onPositiveClick.
        timePicker.setOnTimeChangedListener { view, hourOfDay, minute ->
            viewModel.hour = hourOfDay
            viewModel.setMinutes(minute)
        }
        val title = viewModel.title
        // A null title hides the heading with GONE, so it takes no space.
        if (title != null) {
            binding.tvTimePickerTitle.visibility = VISIBLE
            binding.tvTimePickerTitle.text = title
        } else {
            binding.tvTimePickerTitle.visibility = GONE
        }
        binding.timePickerContainer.addView(timePicker)
        // All three views share this class's onClick, which tells them apart by id.
        binding.viewTimePicker.setOnClickListener(this)
        binding.tvTimePickerPositive.setOnClickListener(this)
        binding.tvTimePickerNegative.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // A null view or an unknown id matches neither branch and is ignored.
            R.id.tv_time_picker_negative, R.id.view_time_picker -> viewModel.dismiss()
            R.id.tv_time_picker_positive -> viewModel.onPositiveClick()
        }
    }
}
