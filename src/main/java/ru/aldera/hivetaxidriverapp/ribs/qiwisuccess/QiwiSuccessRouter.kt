package ru.aldera.hivetaxidriverapp.ribs.qiwisuccess

import android.view.LayoutInflater
import android.view.ViewGroup

import app.sheet.ViewGroupContract

import qiwi.TicketTags

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

import ui.binding.DFpfinishMoneyBinding

class QiwiSuccessRouter protected constructor() : BaseViewRouter(null) {

    private lateinit var amount: String
    private lateinit var phone: String

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // Inflated without attaching to the parent, because the caller attaches the returned view.
        // The cast throws if the model is not a TicketTags.
        return QiwiSuccessView(
            amount,
            phone,
            DFpfinishMoneyBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            model as TicketTags,
            parentViewGroup.context,
        )
    }

    /**
     * Removes this router from Navigation on every reattach request, then always allows the
     * reattach.
     */
    override fun shouldReattach(): Boolean {
        Navigation.removeRouter(this)
        return true
    }
}
