/*
 * Creates the car selection bottom sheet from the component's view model and decides what a
 * repeated attach does.
 */
package ru.aldera.hivetaxidriverapp.ribs.cars

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.PrinonoCarsBinding
import cars.CarsComponent
import cars.CarsInteractor
import cars.CarsViewModel
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class CarsRouter(
    component: CarsComponent
) : BaseViewRouter<CarsView, CarsViewModel, CarsInteractor, CarsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // attachToParent is false, so the parent only supplies layout parameters.
        val carsBinding = PrinonoCarsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context), parentViewGroup, false
        )
        val carsViewModel = viewModel

        return CarsView(carsBinding, carsViewModel, parentViewGroup.context)
    }

    /**
     * Always returns true. With a sheet showing it toggles the sheet's expanded state; otherwise
     * it pops this router from Navigation.
     */
    override fun shouldReattach(): Boolean {
        val carsView = getCurrentView()
        if (carsView != null) {
            carsView.toggleExpanded()
        } else {
            Navigation.popRouter(this)
        }

        return true
    }
}
