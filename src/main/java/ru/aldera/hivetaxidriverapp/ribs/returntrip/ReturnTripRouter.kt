/*
 * Opens the return-trip screen's children: an address picker and two Yes/No dialogs, one to
 * confirm the address and one to reset the trip. Each child gets its router attached and is then
 * handed to Navigation. The interactor is cast to the picker's selection and close listeners, so
 * it must implement both or the casts throw. Each dialog first checks Navigation for its own tag,
 * so a second call while that dialog is attached does nothing. A Yes on the confirm dialog goes to
 * interactor.requestReturnTrip(), while a Yes on the reset dialog sends
 * WSReturnTripReset.request() directly.
 */
package ru.aldera.hivetaxidriverapp.ribs.returntrip

import by.bertel.berteldriver.R
import app.chooseaddress.ChooseAddressInteractor
import dialog.DialogBuilder
import dialog.DialogListener
import app.dialog.config.DialogConfig
import returntrip.address.ReturnTripComponent
import returntrip.address.ReturnTripPresenter
import app.sheet.Router
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSReturnTripReset
import ru.aldera.hivetaxidriverapp.ribs.chooseaddress.ChooseAddressRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory

class ReturnTripRouter(
    component: ReturnTripComponent,
) : Router<ReturnTripPresenter, ReturnTripComponent>(component) {

    override fun getFlags(): Byte = 1

    /**
     * Builds the picker from this router's component with no preset addresses and logged-in set to
     * false, so selection and close events both come back to this screen's interactor.
     */
    fun openChooseAddress() {
        val component = this.component.createBuilder()
            .setAddresses(null)
            .setLoggedIn(false)
            .setListener(interactor as ChooseAddressInteractor.AddressSelectionListener)
            .setCloseListener(interactor as ChooseAddressInteractor.CloseListener)
            .build()
        val childRouter = ChooseAddressRouter(component)
        // The child interactor gets its router before didBecomeActive, so it already holds the
        // router when it becomes active; only after that is the router attached to Navigation.
        childRouter.interactor.attachRouter(childRouter)
        childRouter.interactor.didBecomeActive()
        Navigation.attach(childRouter)
    }

    /**
     * The address name is put into the message through getString's format arguments. The config
     * puts the message in title, the Yes label in description and the No label in footer. Only a
     * primary action is set, so No has no listener of its own here.
     */
    fun showConfirmAddressDialog(addressName: String) {
        // The tag is the one this dialog's router is created with below, so the check finds a
        // confirm dialog that is already open.
        if (Navigation.isAttached(TAG_DIALOG_CONFIRM_ADDRESS)) {
            return
        }
        val context = Navigation.getAppContext()
        val message = context.getString(R.string.return_trip_confirm_message, addressName)
        val positiveButtonName = context.getString(R.string.yes)
        val action = object : DialogListener.Primary {
            override fun onClick() {
                interactor.requestReturnTrip()
            }
        }
        val negativeButtonName = context.getString(R.string.no)
        val dialogConfig = DialogConfig(
            title = message,
            description = positiveButtonName,
            footer = negativeButtonName,
            primaryAction = action
        )
        val builder = DialogBuilder.create(
            builder = component,
            defaultDialogModel = dialogConfig
        )
        val router = DefaultDialogRouterFactory.createRouter(
            builder,
            TAG_DIALOG_CONFIRM_ADDRESS
        )
        router.interactor.attachRouter(router)
        Navigation.showDialog(router, false)
    }

    /**
     * Unlike the confirm dialog, this one also sets a secondary and a general action, so No and
     * dismissal have handlers.
     */
    fun showResetReturnTripDialog(address: String) {
        if (Navigation.isAttached(TAG_DIALOG_RESET_RETURN_TRIP)) {
            return
        }
        val context = Navigation.getAppContext()
        val message = context.getString(R.string.return_trip_reset_message)
        // The address is put in with String.format. For a resource "Reset the trip to %s?" and
        // address "Airport", the title becomes "Reset the trip to Airport?".
        val description = String.format(message, address)
        val positiveButtonName = context.getString(R.string.yes)
        val action = object : DialogListener.Primary {
            override fun onClick() {
                // The reset goes out as a socket request from the router itself and does not pass
                // through the interactor.
                WSReturnTripReset.request()
            }
        }
        val negativeButtonName = context.getString(R.string.no)
        // No, like a dismissed dialog, keeps the return trip and closes this screen.
        val keep = object : DialogListener.Secondary, DialogListener.Action {
            override fun onClick() = interactor.onClose()
        }
        val dialogConfig = DialogConfig(
            title = description,
            description = positiveButtonName,
            footer = negativeButtonName,
            primaryAction = action,
            secondaryAction = keep,
            action = keep,
        )
        val builder = DialogBuilder.create(
            builder = component,
            defaultDialogModel = dialogConfig
        )
        val router = DefaultDialogRouterFactory.createRouter(
            builder,
            TAG_DIALOG_RESET_RETURN_TRIP
        )
        router.interactor.attachRouter(router)
        Navigation.showDialog(router, false)
    }

    /**
     * These tags name the dialog routers and are what the isAttached guards look up, so each pair
     * must stay equal.
     */
    companion object {
        private const val TAG_DIALOG_CONFIRM_ADDRESS = "DialogConfirmAddress"
        private const val TAG_DIALOG_RESET_RETURN_TRIP = "DialogResetReturnTrip"
    }
}
