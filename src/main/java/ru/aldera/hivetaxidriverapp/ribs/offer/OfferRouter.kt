/*
 * Builds the offer screen and opens the screens and dialogs the offer flow leads to. Each
 * navigation method casts the builder to the parent component it needs, builds the child, attaches
 * the child's interactor to its router and hands the router to Navigation: orders are attached
 * after popping to home, cars are pushed, and the error, decline and shift dialogs are attached on
 * top. Dialog texts are read through Navigation.context.
 */
package ru.aldera.hivetaxidriverapp.ribs.offer

import android.view.LayoutInflater
import android.view.ViewGroup
import by.bertel.berteldriver.R
import app.cars.CarsParentComponent
import ui.binding.OfferViewBinding
import dialog.DialogBuilder
import dialog.DialogListener
import dialog.DialogParentComponent
import app.dialog.config.DialogConfig
import offer.OfferBuilder
import offer.OfferInteractor
import offer.OfferPresenter
import orders.OrdersParentComponent
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter
import ru.aldera.hivetaxidriverapp.ribs.driverplans.DefaultDialogRouterFactory
import ru.aldera.hivetaxidriverapp.ribs.home.HomeRouter
import ru.aldera.hivetaxidriverapp.ribs.orders.OrdersRouter

class OfferRouter(component: OfferBuilder) : BaseViewRouter<OfferView, OfferPresenter, OfferInteractor, OfferBuilder>(
    component
) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        val viewBinding = OfferViewBinding.inflate(
            LayoutInflater.from(parentViewGroup.context),
            parentViewGroup,
            false
        )
        return OfferView(
            viewBinding,
            viewModel,
            parentViewGroup.context
        )
    }

    /**
     * Answers true without removing itself from Navigation first.
     */
    override fun shouldReattach(): Boolean {
        return true
    }

    /**
     * Navigation is popped to the HomeRouter entry before the orders router is attached, and
     * openPreOrderById goes to the orders builder unchanged.
     */
    fun openOrders(openPreOrderById: Boolean) {
        Navigation.popTo(HomeRouter::class.simpleName!!)

        // This cast throws ClassCastException if the builder does not implement
        // OrdersParentComponent; the same holds for the other component casts below.
        val router = (component as OrdersParentComponent)
            .ordersBuilder()
            .openPreOrderById(openPreOrderById)
            .build()
            .let { builder ->
                OrdersRouter(
                    builder
                ).also { router ->
                    router.interactor.attachRouter(router)
                    // The interactor is attached to its router and started before Navigation
                    // receives the router.
                    router.interactor.didBecomeActive()
                }
            }

        Navigation.attachRouter(router, true)
    }

    /**
     * Example: code 500 with a null message gives a subtitle of the error-title string followed by
     * 500, the default auto-offer error text as title, and the OK label as description.
     */
    fun showError(code: Int, message: String?) {
        val context = Navigation.context
        val router = DialogBuilder.build(
            component as DialogParentComponent,
            DialogConfig(
                subtitle = "${context.getString(R.string.title_value_error)} $code",
                title = message ?: context.getString(R.string.dialog_auto_offer_error_message),
                description = context.getString(R.string.ok),
                enabled = false
            )
        ).let { builder ->
            DefaultDialogRouterFactory.createRouter(
                builder,
                "DialogOfferError"
            ).also { router ->
                (router.interactor as DialogListener).attachRouter(router)
            }
        }


        Navigation.attachRouter(router, true)
    }

    /**
     * Cars are pushed instead of attached, and unlike openOrders the new interactor is only
     * attached here, not started with didBecomeActive.
     */
    fun openCars() {
        val router = CarsRouter(
            (component as CarsParentComponent).carsBuilder().build()
        ).also { router ->
            router.interactor.attachRouter(router)
        }
        Navigation.pushRouter(router)
    }

    /**
     * Only the yes button gets an action, which runs onDecline; the no label is set as footer and
     * no action is given for it.
     */
    fun confirmDecline(onDecline: () -> Unit) {
        val context = Navigation.context
        val router = DialogBuilder.build(
            component as DialogParentComponent,
            DialogConfig(
                subtitle = context.getString(R.string.dialog_order_cancel_title),
                title = context.getString(R.string.order_do_reject),
                description = context.getString(R.string.yes),
                footer = context.getString(R.string.no),
                primaryAction = object : DialogListener.Primary { override fun onClick() = onDecline.invoke() }
            )
        ).let { builder ->
            DefaultDialogRouterFactory.createRouter(
                builder,
                "DialogConfirmDeclineOrder"
            ).also { router ->
                (router.interactor as DialogListener).attachRouter(router)
            }
        }


        Navigation.attachRouter(router, true)
    }

    /**
     * dismissible is false, and the primary button calls selectCar on this router's interactor
     * cast to OfferInteractor, which throws if it is another type.
     */
    fun showNeedStartShift() {
        val context = Navigation.context
        val router = DialogBuilder.build(
            component as DialogParentComponent,
            DialogConfig(
                title = context.getString(R.string.dialog_auto_offer_need_start_shift_message),
                description = context.getString(R.string.dialog_auto_offer_start_shift),
                primaryAction = object : DialogListener.Primary { override fun onClick() = (interactor as OfferInteractor).selectCar() },
                enabled = false,
                dismissible = false
            )
        ).let { builder ->
            DefaultDialogRouterFactory.createRouter(
                builder,
                "DialogNeedStartShift"
            ).also { router ->
                (router.interactor as DialogListener).attachRouter(router)
            }
        }

        Navigation.attachRouter(router, true)
    }
}
