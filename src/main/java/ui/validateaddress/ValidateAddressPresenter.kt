/*
 * Waits on the bus for the result of an order route edit. Success, or error code -41107, calls the
 * callback, and every result asks the router to reattach. Bus events arrive only between
 * didBecomeActive and cancelScope. The getters pass the order id, edit mode and component to the
 * screen.
 */
package ui.validateaddress

import app.sheet.BaseController
import com.squareup.otto.Subscribe
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.validateaddress.ValidateAddressRouter

class ValidateAddressPresenter(
    private val orderId: Long,
    private val editMode: Boolean,
    private val callback: ValidateAddressCallback,
    private val bus: HiveBus,
): BaseController(), ValidateAddressContract {

    private val router get() = requireRouter<ValidateAddressRouter>()

    override fun didBecomeActive() {
        bus.register(this)
    }

    override fun cancelScope() {
        // The base teardown runs before unregistering, the reverse of the return trip presenter's
        // order.
        super.cancelScope()
        bus.unregister(this)
    }

    override fun close() {
        router.shouldReattach()
    }

    override fun getOrderId(): Long {
        return orderId
    }

    override fun isEditMode(): Boolean {
        return editMode
    }

    @Subscribe
    fun onBusOrderEditRoute(event: BusOrderEditRoute) {
        // For example, an error with code -41107 calls the callback, while any other non-null
        // error skips it.
        val error = event.error
        // Error code -41107 is treated the same as success
        if (error == null || error.code == -41107) {
            callback.onAddressValidated()
        }
        // This runs for every event, so the reattach happens whether or not the callback fired.
        router.shouldReattach()
    }

    override fun getComponent(): ValidateAddressComponent {
        return router.getComponent()
    }

    interface ValidateAddressCallback {
        fun onAddressValidated()
    }
}
