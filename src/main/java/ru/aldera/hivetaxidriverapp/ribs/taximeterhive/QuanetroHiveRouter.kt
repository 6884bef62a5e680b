/*
 * Handles navigation for the quanetro screen: it inflates the screen's view, handles back
 * requests, and opens child screens and dialogs on top of it. Each child is made from a builder
 * taken from this router's component and wrapped in its own router. Its interactor is then bound
 * to that router and the router is handed to Navigation. Each dialog has a fixed tag and is opened
 * only when Navigation holds no router with that tag, so a second call while one is open does
 * nothing.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximeterhive

import android.view.LayoutInflater
import android.view.ViewGroup

import ui.binding.TaximeterHiveBinding
import by.bertel.berteldriver.R
import dialog.DialogBuilder
import app.dialog.config.DialogConfig
import app.sheet.ViewGroupContract
import quanetro.QuanetroHiveComponent
import quanetro.QuanetroHiveContract
import quanetro.QuanetroHiveInteractor
import timeformat.formatDuration
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouter
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import ru.aldera.hivetaxidriverapp.ribs.orderlatearrival.OrderLateArrivalRouter
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter

/**
 * Router for the quanetro screen. It opens child screens and dialogs over it through Navigation,
 * each bound to its own interactor before it is shown.
 */
class QuanetroHiveRouter(component: QuanetroHiveComponent) :
    BaseViewRouter<QuanetroHiveView, QuanetroHiveContract, QuanetroHiveInteractor, QuanetroHiveComponent>(
        component
    ) {
    /**
     * Back handling goes to the current view when there is one. With no view, the router pops back
     * and removes itself instead. It reports true in every case.
     */
    override fun shouldReattach(): Boolean {
        (currentView as QuanetroHiveView?)?.handleBackPressed() ?: navigateBack()

        return true
    }

    /**
     * Pops Navigation to this router's tag first, then removes this router itself.
     */
    fun navigateBack() {
        Navigation.popTo(tag)
        Navigation.remove(this)
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // The binding is inflated with attachToRoot false, so parentViewGroup only supplies layout
        // params and context. Adding the root to the parent is left to the caller.
        return QuanetroHiveView(
            TaximeterHiveBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false
            ),
            viewModel,
            parentViewGroup.context
        )
    }

    fun quanetroHiveComponent(): QuanetroHiveComponent = component

    /**
     * Unlike the other child screens opened here, order details only has its interactor bound to
     * the router. didBecomeActive is not called before the push.
     */
    fun openOrderDetails(orderId: Long) {
        val builder = component.orderDetailsBuilder().orderId(orderId).build()
        val router = OrderDetailsRouter(builder)
        router.interactor.attachRouter(router)
        Navigation.push(router)
    }

    /**
     * Each child interactor is bound to its router and started before the push.
     * Navigation then attaches the view.
     */
    fun openOrderLateArrival(orderId: Long) {
        val rib = component.orderLateArrivalBuilder().orderId(orderId).build()
        val router = OrderLateArrivalRouter(rib)
        with(router.interactor) {
            attachRouter(router)
            didBecomeActive()
        }
        Navigation.push(router)
    }

    /**
     * The connection URL goes to the chat builder together with the order id.
     */
    fun openChat(orderId: Long, connectionUrl: String) {
        val builder = component.chatBuilder().orderId(orderId).url(connectionUrl).build()
        val router = ChatRouter(builder)
        with(router.interactor) {
            attachRouter(router)
            didBecomeActive()
        }
        Navigation.push(router)
    }

    /**
     * orderId may be null here and is handed to the calls builder unchanged.
     */
    fun openCalls(orderId: Long?) {
        val builder = component.callsBuilder().orderId(orderId).build()
        val router = CallsRouter(builder)
        with(router.interactor) {
            attachRouter(router)
            didBecomeActive()
        }
        Navigation.push(router)
    }

    /**
     * The supplied lambda is wrapped in DeclineCallback and runs when the dialog's primary button
     * is clicked. Unlike the other dialogs here, this one is added with Navigation.attach(router,
     * false) rather than pushed, and its interactor is only bound, not activated.
     */
    fun showCancelOrderDialog(declineCallback: () -> Unit) {
        if (!Navigation.hasRouter("dialog_cancel_order")) {
            val declineDialogConfig = DialogConfig(
                Navigation.getAppContext().getString(R.string.dialog_order_cancel_title),
                Navigation.getAppContext().getString(R.string.order_do_reject),
                Navigation.getAppContext().getString(R.string.yes),
                Navigation.getAppContext().getString(R.string.no),
                DeclineCallback(declineCallback),
            )
            val defaultDialogBuilder =
                DialogBuilder(component, declineDialogConfig, declineDialogConfig)
            val router =
                DefaultDialogRouterFactory.createRouter(
                    defaultDialogBuilder, "dialog_cancel_order"
                )
            with(router.interactor) {
                attachRouter(router)
            }
            Navigation.attach(router, false)
        }
    }

    /**
     * Guarded by its own tag like the cancel dialog, but pushed instead of attached.
     */
    fun showIdleNotAvailableDialog(idleStartTime: Long) {
        if (!Navigation.hasRouter("TAG_DIALOG_IDLE_NOT_AVAILABLE")) {
            val description = Navigation.getAppContext().getString(R.string.tt_info_error_idle)
            // idleStartTime goes straight to formatDuration. The result is joined to the localized
            // description with one space, giving "<description> <duration>".
            val totalIdleTime =
                formatDuration(idleStartTime)
            val config = DialogConfig(
                Navigation.getAppContext().getString(R.string.unavailable),
                String.format(
                    "%s %s",
                    description,
                    totalIdleTime
                ),
                Navigation.getAppContext().getString(R.string.ok)
            )
            val defaultDialogBuilder =
                DialogBuilder(component, config, config)
            val router =
                DefaultDialogRouterFactory.createRouter(
                    defaultDialogBuilder, "TAG_DIALOG_IDLE_NOT_AVAILABLE"
                )
            with(router.interactor) {
                attachRouter(router)
            }
            Navigation.push(router)
        }
    }

    /**
     * Only orderId reaches the finish builder. The screen is bound, activated and pushed like the
     * other child screens.
     */
    fun openOrderFinish(orderId: Long, theRide: FareCalculator) {
        val builder = component.orderFinishBuilder().orderId(orderId).build()
        val router = OrderFinishRouter(builder)
        with(router.interactor) {
            attachRouter(router)
            didBecomeActive()
        }
        Navigation.push(router)
    }

    /**
     * resultCode is filled into the localized message through format. The dialog config has a null
     * title and a single OK button.
     */
    fun showValidateFinishOrderError(resultCode: String?) {
        if (!Navigation.hasRouter("TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER")) {
            val description =
                Navigation.getAppContext()
                    .getString(R.string.error_error_validate_finish_order).format(resultCode)
            val config = DialogConfig(
                null,
                description,
                Navigation.getAppContext().getString(R.string.ok)
            )
            val defaultDialogBuilder =
                DialogBuilder(component, config, config)
            val router =
                DefaultDialogRouterFactory.createRouter(
                    defaultDialogBuilder, "TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER"
                )
            with(router.interactor) {
                attachRouter(router)
            }
            Navigation.push(router)
        }
    }

    /**
     * This router's own interactor is passed as the success listener, so a successful address
     * validation reports back to the quanetro screen's interactor.
     */
    fun openValidateAddress(orderId: Long, isLateArrival: Boolean) {
        val builder = component.validateAddressBuilder()
            .orderId(orderId)
            .isLateArrival(isLateArrival)
            .onAddressValidateSuccess(interactor)
            .build()
        val router = ValidateAddressRouter(builder)
        with(router.interactor) {
            attachRouter(router)
            didBecomeActive()
        }
        Navigation.push(router)
    }
}
