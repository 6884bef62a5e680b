package ru.aldera.hivetaxidriverapp.ribs.briberen

import android.view.LayoutInflater
import android.view.ViewGroup

import app.chooseaddress.ChooseAddressInteractor
import chooseaddress.ChooseAddressParentComponent

import databinding.EditAddressListBinding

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
class BribeRenRouter(component: BribeRenComponent): BaseViewRouter<BribeRenComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return BribeRenView(
            viewBinding = EditAddressListBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false),
            viewModel = model as BribeRenPresenter,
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
            setAddresses(editedAddressesList)
            // The chooser opens in edit mode over the current list with nothing preselected. The
            // result comes back only through the success callback.
            setEditMode(true)
            setSuccessCallback(chooseAddressSuccessCallback)
            setSelectedAddress(null)
        }.build().apply {

            ChooseAddressRouter(this)
                .apply {
                    interactor.attachRouter(this)
                    interactor.onViewDetached()
                    navigation.attach(this)
                }
        }
    }
}
