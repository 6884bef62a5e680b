/*
 * Builds the order-work screen and routes from it to child screens for late arrival, chat and
 * calls, to a place opener, and to a cancel confirmation dialog. Each child router comes from a
 * builder obtained by casting this router's component, so that component must implement the
 * matching builder interface or the cast throws. The view is inflated from its binding and given
 * the shared view model. Back handling detaches this router through Navigation.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderwork

import android.view.LayoutInflater
import android.view.ViewGroup
import ui.binding.FragmentOrderWorkBinding
import by.bertel.berteldriver.R
import calls.CallsComponentBuilder
import chat.ChatComponentBuilder
import dialog.DialogParentComponent
import orderwork.OrderWorkViewModel
import dialog.DialogBuilder as DialogComponents
import dialog.DialogListener
import app.dialog.config.DialogConfig
import latearrival.OrderLateArrivalComponentBuilder
import app.orderwork.OrderWorkComponent
import orderwork.OrderWorkInteractor
import place.PlaceOpener
import app.sheet.ViewGroupContract
import app.driver.state.RouteStop
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalRouter

class OrderWorkRouter(component: OrderWorkComponent) :
    BaseViewRouter<OrderWorkView, OrderWorkViewModel, OrderWorkInteractor, OrderWorkComponent>(component) {

    /**
     * The binding is inflated with attachToParent false, so adding the view to the parent is left
     * to whoever called createView.
     */
    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val viewBinding =
            FragmentOrderWorkBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false
            )
        return OrderWorkView(
            viewBinding,
            viewModel,
            parentViewGroup.context
        )
    }

    /**
     * Always reports true, but first detaches this router, so a reattach request closes the
     * order-work screen.
     */
    override fun shouldReattach() = true.also {
        navigateBack()
    }

    fun navigateBack() {
        Navigation.detach(this)
    }

    fun routeToLateArrival(orderId: Long) {
        val router =
            OrderLateArrivalRouter(
                (componentInstance as OrderLateArrivalComponentBuilder)
                    .orderLateArrivalBuilder()
                    .orderId(orderId)
                    .build()
            )
        // The interactor gets its router and is started before Navigation
        // attaches the router; routeToChat and routeToCalls keep the same order.
        router.interactor.apply {
            attachRouter(router)
            didBecomeActive()
        }
        Navigation.attach(router)
    }

    fun routeToChat(orderId: Long, connectionUrl: String) {
        val router =
            ChatRouter(
                (componentInstance as ChatComponentBuilder).chatBuilder()
                    .orderId(orderId)
                    .url(connectionUrl)
                    .build()
            )
        router.interactor.apply {
            attachRouter(router)
            didBecomeActive()
        }
        Navigation.attach(router)
    }

    fun openPlace(place: RouteStop) {
        // If no view is currently shown, the call returns without opening anything.
        PlaceOpener.open(currentView?.context ?: return, place)
    }

    /**
     * orderId may be null and is handed to the calls builder as is.
     */
    fun routeToCalls(orderId: Long?) {
        val router =
            CallsRouter(
                (componentInstance as CallsComponentBuilder)
                    .callsBuilder().orderId(orderId)
                    .build()
            )
        router.interactor.apply {
            attachRouter(router)
            didBecomeActive()
        }
        Navigation.attach(router)
    }

    fun showCancelDialog(onDecline: () -> Unit) {
        // The tag check stops a second cancel dialog from being attached while one is present, so
        // repeated taps do nothing.
        if (!Navigation.hasRouter(DIALOG_CANCEL_TAG)) {
            // Only the primary action is wired, and it runs onDecline. The yes string goes into
            // description and the no string into footer.
            val config = DialogConfig(
                subtitle = Navigation.context.getString(R.string.dialog_order_cancel_title),
                title = Navigation.context.getString(R.string.order_do_reject),
                description = Navigation.context.getString(R.string.yes),
                footer = Navigation.context.getString(R.string.no),
                primaryAction = DeclineCallback(onDecline)
            )
            // The dialog's interactor is cast to DialogListener and given its router before
            // Navigation attaches it.
            Navigation.attachDialog(
                DefaultDialogRouterFactory.createRouter(
                    DialogComponents.create(
                        componentInstance as DialogParentComponent,
                        "builder",
                        config,
                        "defaultDialogModel",
                        config
                    ),
                    DIALOG_CANCEL_TAG
                ).apply { (interactor as DialogListener).attachRouter(this) },
                false
            )
        }
    }

    /**
     * Adapts a plain lambda to the dialog's primary-click callback interface.
     */
    class DeclineCallback(private val onDecline: () -> Unit) :
        DialogListener.Primary {
        override fun onClick() {
            onDecline()
        }
    }

    companion object {
        private const val DIALOG_CANCEL_TAG = "dialog_cancel_order"
    }
}
