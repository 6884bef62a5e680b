/*
 * Builds the payments bottom sheet and pushes two kinds of child routers onto Navigation. Back
 * handling toggles the sheet's expansion while its view exists and otherwise detaches this router,
 * returning true either way.
 */
package ru.aldera.hivetaxidriverapp.ribs.payments

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.FragmentPaymentsBinding
import paymentsmodel.PaymentsComponent
import paymentsmodel.PaymentsViewModel
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import phonemodel.QiwiPhoneComponent
import ru.aldera.hivetaxidriverapp.ribs.qiwiphone.QiwiPhoneRouter
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffComponent
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffRouter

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
     * The cast to PaymentsView holds because createView returns only that type.
     */
    override fun shouldReattach() =
        if (currentView != null) {
            (currentView as PaymentsView).toggleExpanded()
            true
        } else {
            Navigation.detach(this)
            true
        }

    /**
     * The phone list and account id are set on the router before it is pushed, so they are in
     * place when Navigation shows it. The interactor is given its router first, as in openTinkoff.
     */
    fun openQiwiPhone(phones: List<String>, accountId: Long) {
        val router = QiwiPhoneRouter(QiwiPhoneComponent())
        router.phoneNumbers = phones
        router.accountId = accountId
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    fun openTinkoff() {
        val router = TinkoffRouter(TinkoffComponent())
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }
}
