/*
 * Builds and opens the screens reachable from the quanetro screen, for one order at a time. Each
 * show method casts this router's component to a builder-provider interface, builds a child
 * component from the order data, wraps it in that child's router, hands the router to its own
 * interactor and pushes it onto the shared Navigation stack. The two dialogs are keyed by fixed
 * tags and checked with hasRouter first, so each appears at most once on the stack. showMainScreen
 * pops back to this router and then removes it, and shouldReattach also removes it before asking
 * to be reattached.
 */
package ru.aldera.hivetaxidriverapp.ribs.quanetro

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import app.dialog.config.DialogConfig
import dialog.DialogBuilder
import dialog.DialogParentComponent
import app.orderfinish.di.OrderFinishComponent
import app.orderfinish.di.OrderFinishComponentHolder
import app.orderwork.ComponentBuilderProvider
import taximetermenuui.QuanetroMenuBuilderProvider
import app.sheet.ViewGroupContract
import app.quanetro.chat.QuanetroComponent
import app.quanetro.chat.QuanetroContract
import app.quanetro.chat.QuanetroInteractor
import timeformat.formatDuration
import by.bertel.berteldriver.R
import chat.ChatComponent
import chat.ChatComponentBuilder as ChatComponentBuilderProvider
import ui.binding.QuanetroViewBinding
import calls.CallsBuilderProvider
import calls.CallsComponent
import ui.validateaddress.ValidateAddressBuilderProvider
import ui.validateaddress.ValidateAddressPresenter
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.calls.CallsRouter
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.orderfinish.OrderFinishRouter
import ru.aldera.hivetaxidriverapp.ribs.orderwork.OrderWorkRouter
import ru.aldera.hivetaxidriverapp.ribs.taximetermenu.QuanetroMenuRouter
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter

class QuanetroRouter(
        component: QuanetroComponent,
) : BaseViewRouter<QuanetroView, QuanetroContract, QuanetroInteractor, QuanetroComponent>(component) {

    /**
     * Each call takes this router out of Navigation and then always answers true.
     */
    override fun shouldReattach(): Boolean {
        Navigation.removeRouter(this)
        return true
    }

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        // attachToParent is false, so the parent only supplies the context and layout params, and
        // the inflated view is not added to it here.
        val binding = QuanetroViewBinding.inflate(LayoutInflater.from(parentViewGroup.context), parentViewGroup, false)
        return QuanetroView(binding, viewModel, parentViewGroup.context)
    }

    /**
     * Removes the screens above this router first, then this router itself.
     */
    fun showMainScreen() {
        with(Navigation) {
            // removeRouter runs only after popTo has returned, so this router is still on the
            // stack while the screens above it are popped.
            popTo(tag).also {
                removeRouter(this@QuanetroRouter)
            }
        }
    }

    fun showQuanetroMenu(orderId: Long) {
        with(Navigation) {
            // The component must implement QuanetroMenuBuilderProvider or this cast throws
            // ClassCastException, and the same rule holds for each provider cast below; the local
            // component then shadows the router's property for the rest of the block.
            val parent = component as QuanetroMenuBuilderProvider
            val component = parent.quanetroMenuBuilder().orderId(orderId).build()
            val router = QuanetroMenuRouter(component)
            // Every child router is handed to its interactor before addRouter, so the interactor
            // can navigate as soon as it is on the stack.
            router.interactor.attachRouter(router)
            addRouter(router)
        }
    }

    fun showOrderFinish(orderId: Long) {
        with(Navigation) {
            val parent = component as OrderFinishComponentHolder
            val component: OrderFinishComponent = parent.builder().orderId(orderId).build()
            val router = OrderFinishRouter(component)
            router.interactor.attachRouter(router)
            // Unlike the quanetro menu and the dialogs, these child interactors get
            // didBecomeActive before their router is added to Navigation.
            router.interactor.didBecomeActive()
            addRouter(router)
        }
    }

    fun showOrderWork(orderId: Long) {
        with(Navigation) {
            val parent = component as ComponentBuilderProvider
            val component = parent.orderWorkBuilder().orderId(orderId).build()
            val router = OrderWorkRouter(component)
            router.interactor.attachRouter(router)
            router.interactor.didBecomeActive()
            addRouter(router)
        }
    }

    fun showValidateAddress(
            orderId: Long,
            isInDestination: Boolean
    ) {
        with(Navigation) {
            val parent = component as ValidateAddressBuilderProvider
            // this router's interactor receives the validation result
            val callback = interactor as ValidateAddressPresenter.ValidateAddressCallback
            val component = parent
                    .getBuilder().orderId(orderId).inDestination(isInDestination).onAddressValidateSuccess(callback).build()
            val router = ValidateAddressRouter(component)
            router.interactor.attachRouter(router)
            router.interactor.didBecomeActive()
            addRouter(router)
        }
    }

    /**
     * orderId may be null here and is passed to the calls builder unchanged.
     */
    fun showCalls(orderId: Long?) {
        with(Navigation) {
            val parent = component as CallsBuilderProvider
            val component: CallsComponent = parent.callsBuilder().orderId(orderId).build()
            val router = CallsRouter(component)
            router.interactor.attachRouter(router)
            router.interactor.didBecomeActive()
            addRouter(router)
        }
    }

    fun showChat(orderId: Long, connectionUrl: String) {
        with(Navigation) {
            val parent = component as ChatComponentBuilderProvider
            // The chat builder takes the connection URL exactly as the caller supplies it, with no
            // checks here.
            val component: ChatComponent = parent.chatBuilder().orderId(orderId).connectionUrl(connectionUrl).build()
            val router = ChatRouter(component)
            router.interactor.attachRouter(router)
            router.interactor.didBecomeActive()
            addRouter(router)
        }
    }

    fun showIdleNotAvailableDialog(time: Long) {
        // The fixed tag is what hasRouter looks up, so a second call while this dialog is still on
        // the stack does nothing.
        val tag = "TAG_DIALOG_IDLE_NOT_AVAILABLE"
        with(Navigation) {
            if (!hasRouter(tag)) {
                val title = getAppContext().getString(R.string.unavailable)
                // The message is the idle error text, one space, then the formatted duration,
                // giving "<error text> <duration>".
                val message = String.format(
                        "%s %s",
                        getAppContext().getString(R.string.tt_info_error_idle),
                        time.formatDuration()
                )
                // The unavailable label goes into subtitle and the composed message into title,
                // and the ok string is passed as description.
                val dialogConfig = DialogConfig(
                        subtitle = title,
                        title = message,
                        description = getAppContext().getString(R.string.ok)
                )

                // Dialogs are built from this router's component, which must also implement
                // DialogParentComponent.
                val defaultDialogModel = DialogBuilder.build(
                        component as DialogParentComponent,
                        dialogConfig
                )

                val router = DefaultDialogRouterFactory.createRouter(
                        defaultDialogModel,
                        tag
                )
                router.interactor.attachRouter(router)
                addRouter(router = router)
            }
        }
    }

    fun showValidateFinishOrderError(errorCode: String?) {
        val tag = "TAG_DIALOG_ERROR_VALIDATE_FINISH_ORDER"
        with(Navigation) {
            if (!hasRouter(tag)) {
                // The errorCode is substituted into the string resource; if that resource uses %s,
                // a null code is printed as the text null.
                val dialogConfig = DialogConfig(
                        title = String.format(
                                getAppContext().getString(R.string.error_error_validate_finish_order),
                                errorCode
                        ),
                        description = getAppContext().getString(R.string.ok)
                )

                val defaultDialogModel = DialogBuilder.build(
                        component as DialogParentComponent,
                        dialogConfig
                )

                val router = DefaultDialogRouterFactory.createRouter(
                        defaultDialogModel,
                        tag
                )
                router.interactor.attachRouter(router)
                addRouter(router = router)
            } else {
                // the error dialog is already on screen
                Toast.makeText(getAppContext(), "Ошибка заказа", Toast.LENGTH_LONG).show()
            }
        }
    }
}
