package ru.aldera.hivetaxidriverapp.ribs.hitchhikecars

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.compose.runtime.internal.StabilityInferred

import app.prinono.cars.PrinonoCarsBuilder
import app.prinono.cars.PrinonoCarsPresenter
import app.prinono.cars.PrinonoCarsView2

import app.sheet.ViewGroupContract

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.PrinonoCarsBinding

@StabilityInferred(parameters = 0)
class PrinonoCarsRouter(
    component: PrinonoCarsBuilder
) : BaseViewRouter<PrinonoCarsView, PrinonoCarsView2, PrinonoCarsPresenter, PrinonoCarsBuilder>(component) {

    /**
     * The view model is the router's own view cast to PrinonoCarsView2; attachToParent is false,
     * so the inflated binding is only measured against the parent and not added to it here.
     */
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract =
        PrinonoCarsView(
            viewBinding = PrinonoCarsBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false
            ),
            viewModel = viewModel,
            context = parentViewGroup.context
        )

    override fun shouldReattach(): Boolean {
        // This always returns true. With no sheet on screen the router detaches itself; otherwise
        // the open sheet is expanded or collapsed.
        val sheet = this.currentView as PrinonoCarsView?
        if (sheet == null) {
            Navigation.detach(this)
        } else {
            sheet.toggleExpanded()
        }

        return true
    }
}
