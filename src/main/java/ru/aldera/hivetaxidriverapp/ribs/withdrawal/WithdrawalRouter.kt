/*
 * Routes the withdrawal bottom sheet. createView inflates WithdrawalBinding and builds a
 * WithdrawalView from it and the router's view model. When the router is asked to reattach, it
 * expands or collapses the sheet that is showing, or navigates back if no view exists.
 */
package ru.aldera.hivetaxidriverapp.ribs.withdrawal

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.WithdrawalBinding
import ui.withdrawal.WithdrawalComponent
import ui.withdrawal.WithdrawalContract
import ui.withdrawal.WithdrawalPresenter

class WithdrawalRouter(component: WithdrawalComponent) : BaseViewRouter<WithdrawalView, WithdrawalContract, WithdrawalPresenter, WithdrawalComponent>(component) {

    /**
     * Returns true in both branches: the sheet is toggled, or the router navigates back.
     */
    override fun shouldReattach(): Boolean {
        val view = currentView
        if (view == null) {
            Navigation.navigateBack(this)
        } else {
            view.toggleExpanded()
        }
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val binding = WithdrawalBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        val model = viewModel
        val context = parentViewGroup.context
        return WithdrawalView(binding, model, context)
    }
}
