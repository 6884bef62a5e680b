/*
 * Builds the success screen for a Qiwi payment from an amount and phone that callers set on the
 * router. It wraps a freshly inflated binding and the router's view model in a QiwiSuccessView. On
 * a reattach check it first unregisters itself from Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import android.view.LayoutInflater
import android.view.ViewGroup

import app.sheet.ViewGroupContract

import qiwi.QiwiSuccessComponent
import qiwi.QiwiSuccessViewModel as TicketTags

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

import ui.binding.DFpfinishMoneyBinding

class QiwiSuccessRouter(component: QiwiSuccessComponent) :
    BaseViewRouter<QiwiSuccessView, TicketTags, TicketTags, QiwiSuccessComponent>(component) {

    /**
     * Both must be assigned before createView runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var amount: String
    lateinit var phone: String

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return QiwiSuccessView(
            amount,
            phone,
            DFpfinishMoneyBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel,
            parentViewGroup.context,
        )
    }

    override fun shouldReattach(): Boolean {
        Navigation.removeRouter(this)
        return true
    }
}
