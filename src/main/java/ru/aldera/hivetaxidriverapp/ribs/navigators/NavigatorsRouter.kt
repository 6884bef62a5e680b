/*
 * Builds the navigator-apps screen for its builder: createView inflates the layout binding and
 * wraps it with the router's viewModel in a NavigatorsView, and shouldReattach removes this router
 * from Navigation each time it is asked, always answering true.
 */
package ru.aldera.hivetaxidriverapp.ribs.navigators

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.NavigatorsViewBinding
import app.navigators.NavigatorsBuilder
import app.navigators.NavigatorsView as NavigatorsInteractorContract
import app.navigators.NavigatorsPresenter
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class NavigatorsRouter(component: NavigatorsBuilder) :
    BaseViewRouter<NavigatorsView, NavigatorsInteractorContract, NavigatorsPresenter, NavigatorsBuilder>(component) {

    /**
     * Inflating with attachToParent false uses the parent only for layout parameters, so the view
     * is not added to it here.
     */
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val viewBinding = NavigatorsViewBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )
        return NavigatorsView(
            viewBinding,
            viewModel,
            parentViewGroup.context
        )
    }

    override fun shouldReattach(): Boolean {
        Navigation.removeRouter(this)
        return true
    }
}
