/*
 * Creates the menu screen's view by inflating its binding without attaching it to the parent. It
 * also exposes the component it was built with, so children can be built from it.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import android.view.LayoutInflater
import android.view.ViewGroup

import ui.binding.QuanetroOtherBinding
import menu.TaximeterMenuComponent
import menu.TaximeterMenuViewModel
import app.sheet.ViewGroupContract

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class QuanetroMenuRouter(component: TaximeterMenuComponent) :
    BaseViewRouter<QuanetroMenuView, TaximeterMenuViewModel, QuanetroMenuInteractor, TaximeterMenuComponent>(
        component
    ) {
    /**
     * Any back request closes the menu outright: the router removes itself from Navigation and
     * always reports true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.remove(this)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return QuanetroMenuView(
            QuanetroOtherBinding.inflate(
                LayoutInflater.from(
                    parentViewGroup.context
                ),
                parentViewGroup,
                false
            ),
            viewModel,
            parentViewGroup.context
        )
    }

    fun quanetroMenuComponent(): TaximeterMenuComponent = component
}
