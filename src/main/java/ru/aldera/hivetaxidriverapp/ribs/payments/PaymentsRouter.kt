package ru.aldera.hivetaxidriverapp.ribs.payments

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.FragmentPaymentsBinding
import paymentsmodel.PaymentsComponent
import paymentsmodel.PaymentsViewModel
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

class PaymentsRouter(component: PaymentsComponent) :
    BaseViewRouter<PaymentsView, PaymentsViewModel, PaymentsViewModel, PaymentsComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val viewBinding = FragmentPaymentsBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )
        return PaymentsView(viewBinding, viewModel, parentViewGroup.context)
    }

    /**
     * Returns true either way. An open sheet is kept and toggled between expanded and collapsed,
     * while a router with no view is detached.
     */
    override fun shouldReattach() =
        if (currentView != null) {
            (currentView as PaymentsView).toggleExpanded()
            true
        } else {
            Navigation.detach(this)
            true
        }
}
