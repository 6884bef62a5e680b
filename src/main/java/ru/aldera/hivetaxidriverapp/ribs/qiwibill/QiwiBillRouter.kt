package ru.aldera.hivetaxidriverapp.ribs.qiwibill

import android.view.LayoutInflater
import android.view.ViewGroup
import app.sheet.ViewGroupContract
import billmodel.QiwiBillViewModel
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ui.binding.QiwiMoneyBinding

class QiwiBillRouter protected constructor(): BaseViewRouter(null) {

    /**
     * phone and phoneNumbers must be assigned before createView runs; reading an unassigned
     * lateinit property throws UninitializedPropertyAccessException.
     */
    private lateinit var phone: String
    private var accountId: Long = 0
    private lateinit var phoneNumbers: List<String>

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val context = parentViewGroup.context
        val binding = QiwiMoneyBinding.inflate(LayoutInflater.from(context), parentViewGroup, false)
        // The cast throws ClassCastException unless model is a QiwiBillViewModel.
        return QiwiBillView(phone, accountId, phoneNumbers, binding, model as QiwiBillViewModel, context)
    }

    override fun shouldReattach() = run {
        Navigation.pop(this)
        true
    }
}
