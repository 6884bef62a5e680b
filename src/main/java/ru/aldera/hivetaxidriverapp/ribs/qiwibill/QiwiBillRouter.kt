/*
 * Builds the QiwiMoneyBinding bill screen with the phone, account id and phone list stored on this
 * router, and can push a success router that carries an amount and a phone.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import billmodel.QiwiBillComponent
import billmodel.QiwiBillViewModel
import qiwi.QiwiSuccessComponent
import ru.aldera.hivetaxidriverapp.ribs.qiwisuccess.QiwiSuccessRouter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.QiwiMoneyBinding

class QiwiBillRouter(component: QiwiBillComponent) :
    BaseViewRouter<QiwiBillView, QiwiBillViewModel, QiwiBillViewModel, QiwiBillComponent>(component) {

    /**
     * phone and phoneNumbers are lateinit, so both must be assigned before createView runs, as
     * QiwiPhoneRouter.openBill does before pushing this router; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var phone: String
    var accountId: Long = 0
    lateinit var phoneNumbers: List<String>

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val context = parentViewGroup.context
        val binding = QiwiMoneyBinding.inflate(LayoutInflater.from(context), parentViewGroup, false)
        return QiwiBillView(phone, accountId, phoneNumbers, binding, viewModel, context)
    }

    /**
     * Each time the base router asks, this pops itself from Navigation as a side effect and
     * answers true.
     */
    override fun shouldReattach() = run {
        Navigation.pop(this)
        true
    }

    /**
     * The amount, the phone and the interactor link are all set before Navigation.push, so they
     * are in place when the pushed router is shown.
     */
    fun openSuccess(amount: String, phone: String) {
        val router = QiwiSuccessRouter(QiwiSuccessComponent())
        router.amount = amount
        router.phone = phone
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }
}
