package ru.aldera.hivetaxidriverapp.ribs.qiwiphone

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import phonemodel.QiwiPhoneViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.QiwiPhoneBinding

class QiwiPhoneRouter protected constructor(): BaseViewRouter(null) {

    /**
     * phoneNumbers must be assigned before createView runs; accountId is 0 unless it is set.
     */
    private lateinit var phoneNumbers: List<String>
    private var accountId: Long = 0

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract? {
        val context = parentViewGroup.context
        val binding = QiwiPhoneBinding.inflate(LayoutInflater.from(context), parentViewGroup, false)
        // The cast throws ClassCastException unless model is a QiwiPhoneViewModel.
        return QiwiPhoneView(phoneNumbers, accountId, binding, model as QiwiPhoneViewModel, context)
    }

    override fun shouldReattach(): Boolean {
        Navigation.pop(this)
        return true
    }
}
