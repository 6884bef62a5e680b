/*
 * Builds the date picker screen's view and answers reattach requests for its router. createView
 * inflates the layout and hands the binding, the base router's view model and the parent's context
 * to DatePickerView.
 */
package ru.aldera.hivetaxidriverapp.ribs.datepicker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import ui.binding.DatePickerBinding
import datepicker.DatePickerComponent
import datepicker.DatePickerInteractor
import datepicker.DatePickerViewModel
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

@StabilityInferred(parameters = 0)
class DatePickerRouter(
    component: DatePickerComponent
) : BaseViewRouter<DatePickerView, DatePickerViewModel, DatePickerInteractor, DatePickerComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The layout is inflated against the parent for its layout params but is not attached to
        // it here.
        val binding = DatePickerBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val viewModel = this.viewModel as DatePickerViewModel
        val context = parentViewGroup.context
        return DatePickerView(binding, viewModel, context)
    }

    override fun shouldReattach(): Boolean {
        // When asked to reattach, the router first closes itself through Navigation and then
        // answers true.
        Navigation.closeRouter(this)
        return true
    }
}
