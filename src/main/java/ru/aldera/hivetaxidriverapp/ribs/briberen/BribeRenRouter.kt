package ru.aldera.hivetaxidriverapp.ribs.briberen

import android.view.LayoutInflater
import android.view.ViewGroup

import app.chooseaddress.ChooseAddressInteractor
import app.chooseaddress.ParentComponent as ChooseAddressParentComponent

import ui.binding.BribeRenBinding as EditAddressListBinding

import app.briberen.BribeRenComponent
import app.briberen.BribeRenInteractor
import app.briberen.BribeRenPresenter

import app.sheet.ViewGroupContract

import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter

/**
 * Hosts the editable route list and opens the address chooser for it.
 */
class BribeRenRouter(component: BribeRenComponent): BaseViewRouter<BribeRenView, BribeRenPresenter, BribeRenInteractor, BribeRenComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return BribeRenView(
            viewBinding = EditAddressListBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel = viewModel,
            context = parentViewGroup.context
        )
    }

    override fun shouldReattach(): Boolean {
        (interactor as BribeRenInteractor).onBackPressed()
        return true
    }

    fun openChooseAddress(
        editedAddressesList: ArrayList<WS_Address>,
        chooseAddressSuccessCallback: ChooseAddressInteractor.AddressSelectionListener
    ) {
        val navigation = Navigation
        (componentInstance as ChooseAddressParentComponent).createBuilder().apply {
            @Suppress("UNCHECKED_CAST") setAddresses(editedAddressesList as ArrayList<WS_Address?>)
            // The chooser opens in edit mode over the current list with nothing preselected. The
            // result comes back only through the success callback.
            setLoggedIn(true)
            setListener(chooseAddressSuccessCallback)
            setCloseListener(null)
        }.build().apply {

            ChooseAddressRouter(this)
                .apply {
                    interactor.attachRouter(this)
                    interactor.didBecomeActive()
                    navigation.attach(this)
                }
        }
    }
}
