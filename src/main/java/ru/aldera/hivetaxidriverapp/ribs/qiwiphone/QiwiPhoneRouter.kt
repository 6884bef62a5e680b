/*
 * Builds the phone selection screen from an inflated QiwiPhoneBinding, using the phone list and
 * account id set on this router. openBill hands a chosen phone onward by configuring and pushing a
 * QiwiBillRouter.
 */
package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import billmodel.QiwiBillComponent
import phonemodel.QiwiPhoneComponent
import phonemodel.QiwiPhoneViewModel
import ru.aldera.hivetaxidriverapp.ribs.qiwibill.QiwiBillRouter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.QiwiPhoneBinding

class QiwiPhoneRouter(component: QiwiPhoneComponent) :
    BaseViewRouter<QiwiPhoneView, QiwiPhoneViewModel, QiwiPhoneViewModel, QiwiPhoneComponent>(component) {

    /**
     * Must be assigned before createView, which passes it and accountId into QiwiPhoneView.
     * accountId stays 0 unless it is set.
     */
    lateinit var phoneNumbers: List<String>
    var accountId: Long = 0

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val context = parentViewGroup.context
        val binding = QiwiPhoneBinding.inflate(LayoutInflater.from(context), parentViewGroup, false)
        return QiwiPhoneView(phoneNumbers, accountId, binding, viewModel, context)
    }

    /**
     * Behaves like QiwiBillRouter: it pops itself from Navigation and answers true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.pop(this)
        return true
    }

    /**
     * phone and phoneNumbers on QiwiBillRouter have no default and are read by its createView, so
     * they are filled, along with the interactor link, before the push.
     */
    fun openBill(phone: String, accountId: Long, phones: List<String>) {
        val router = QiwiBillRouter(QiwiBillComponent())
        router.phone = phone
        router.accountId = accountId
        router.phoneNumbers = phones
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }
}
