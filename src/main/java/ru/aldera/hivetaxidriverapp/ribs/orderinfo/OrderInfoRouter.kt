/*
 * Creates the order-info bottom sheet view and opens the screens reachable from it. openOrderRoute
 * builds an order-route child for a given order id, and openCars builds a cars child or, with no
 * cars, only shows a message. Each child router is built from the shared component, attached to
 * its own interactor and then handed to Navigation. Back handling goes through shouldReattach,
 * which either toggles the shown sheet or navigates back when no view is attached.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderinfo

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import app.cars.CarsParentComponent
import app.orderinfo.CarComponent
import app.orderinfo.OrderInfoContract
import app.orderinfo.OrderInfoInteractor
import app.orderroute.OrderRouteParentComponent
import app.sheet.ViewGroupContract
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.common.baserib.BaseViewRouter
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.cars.CarsRouter
import ru.aldera.hivetaxidriverapp.ribs.orderroute.OrderRouteRouter
import ui.binding.OrderInfoBinding
import ui.toast.ToastUtils

@StabilityInferred(parameters = 0)
class OrderInfoRouter(
    component: CarComponent
) : BaseViewRouter<OrderInfoView, OrderInfoContract, OrderInfoInteractor, CarComponent>(component) {

    override fun createView(parentViewGroup: ViewGroup): ViewGroupContract {
        return OrderInfoView(
            OrderInfoBinding.inflate(
                LayoutInflater.from(parentViewGroup.context),
                parentViewGroup,
                false,
            ),
            viewModel,
            parentViewGroup.context,
        )
    }

    // Lets the shown sheet handle it; without a sheet, navigates back.
    override fun shouldReattach(): Boolean {
        // currentView is read through a nullable cast, so a missing view takes the navigate-back
        // branch rather than throwing.
        val view = currentView as OrderInfoView?
        if (view == null) {
            navigateBack()
        } else {
            view.toggleExpanded()
        }
        return true
    }

    fun navigateBack() {
        Navigation.back(this)
    }

    fun openOrderRoute(orderId: Long) {
        // The component must also implement OrderRouteParentComponent, or this cast throws
        // ClassCastException.
        val component = (componentInstance as OrderRouteParentComponent)
            .orderRouteBuilder()
            .orderId(orderId)
            .build()
        val router = OrderRouteRouter(component)
        val interactor = router.interactor
        // The route interactor is attached and then made active before Navigation.open, so it is
        // already active when the screen opens.
        interactor.attachRouter(router)
        interactor.didBecomeActive()
        Navigation.open(router)
    }

    fun openCars(hasCars: Boolean) {
        if (hasCars) {
            val component = (componentInstance as CarsParentComponent).carsBuilder().build()
            val router = CarsRouter(component)
            // The cars interactor is only attached here; unlike the route path, didBecomeActive is
            // not called before opening.
            router.interactor.attachRouter(router)
            Navigation.open(router)
        } else {
            // With no cars, nothing is opened and the home_no_cars message is shown as a long
            // toast.
            ToastUtils.showToast(Navigation, R.string.home_no_cars, Toast.LENGTH_LONG)
        }
    }
}
