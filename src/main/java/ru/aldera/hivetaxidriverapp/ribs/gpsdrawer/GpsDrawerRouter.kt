/*
 * Inflates the GPS panel layout with the parent's context, without attaching it to the parent, and
 * hands the binding together with the model from getModel to GpsDrawerView; reattachment is never
 * requested.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.GpsDrawerBinding
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter

/**
 * Builds the GPS panel from its component.
 */
class GpsDrawerRouter(component: GpsDrawerComponent) : BaseViewRouter<GpsDrawerView, GpsDrawerViewModel, GpsDrawerInteractor, GpsDrawerComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val binding = GpsDrawerBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )

        val viewModel = getModel()

       return GpsDrawerView(binding, viewModel, parentViewGroup.context)
    }

    override fun shouldReattach(): Boolean {
        // Unlike the tariffs router, this answers false without detaching the interactor.
        return false
    }
}
