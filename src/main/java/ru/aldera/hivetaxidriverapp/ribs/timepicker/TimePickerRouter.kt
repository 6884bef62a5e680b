/*
 * Builds the time picker screen for its router base. createView inflates TimePickerBinding without
 * attaching it and wraps it, with the router's viewModel, in a TimePickerView. A reattach request
 * calls Navigation.pop on this router before returning true.
 */
package ru.aldera.hivetaxidriverapp.ribs.timepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import timepicker.TimePickerComponent
import timepicker.TimePickerInteractor
import timepicker.TimePickerPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.TimePickerBinding

class TimePickerRouter(component: TimePickerComponent) : BaseViewRouter<TimePickerView, TimePickerPresenter, TimePickerInteractor, TimePickerComponent>(component) {

    override fun shouldReattach(): Boolean {
        Navigation.pop(this)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // Passing false as the last argument leaves adding the inflated layout to parentViewGroup
        // to the caller of createView.
        val binding = TimePickerBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val model = viewModel
        return TimePickerView(binding, model, parentViewGroup.context)
    }
}
