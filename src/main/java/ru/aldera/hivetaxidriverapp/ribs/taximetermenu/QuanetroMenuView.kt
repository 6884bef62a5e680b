/*
 * Shows the menu for the order whose id comes from the view model and turns its buttons into child
 * screens. Its services are fetched from the application component when the view is constructed.
 * The current order is looked up in the driver state's event queue each time it is needed, and a
 * missing order makes the menu close itself by its router tag. ButterKnife fills the annotated
 * views in onCreate, so those fields are unusable before it runs.
 */
package ru.aldera.hivetaxidriverapp.ribs.taximetermenu

import android.annotation.SuppressLint
import android.content.Context
import android.widget.LinearLayout

import androidx.core.view.isVisible

import ui.binding.QuanetroOtherBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import com.squareup.otto.Subscribe
import app.config.AppConfig
import app.factories.AppComponent
import app.briberen.BribeRenInteractor
import app.location.LocationTracker
import menu.TaximeterMenuViewModel
import app.driver.state.DriverState

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import ru.aldera.hivetaxidriverapp.ribs.orderdetails.OrderDetailsRouter

@SuppressLint("ViewConstructor")
class QuanetroMenuView(
    viewBinding: QuanetroOtherBinding,
    viewModel: TaximeterMenuViewModel,
    context: Context
) :
    BaseFrameLayout<QuanetroOtherBinding, TaximeterMenuViewModel>(viewBinding, viewModel, context) {

    @BindView(R.id.cont_name_disallow_contractor)
    lateinit var contNameDisallowContractor: LinearLayout

    @BindView(R.id.fragment_taximiter_other_toolbar)
    lateinit var toolbar: Toolbar

    /**
     * All four services come from the application-wide component cast to AppComponent. The lookups
     * run once, during construction.
     */
    private val settingsStorage: LocationTracker = (App.instance.appComponent as AppComponent).locationTracker()
    private val orderRepository: DriverState = (App.instance.appComponent as AppComponent).driverState()
    private val featureFlags: AppConfig = (App.instance.appComponent as AppComponent).appConfig()
    private val hiveBus: HiveBus = (App.instance.appComponent as AppComponent).hiveBus()
    /**
     * Read from the view model on every access, never cached.
     */
    private val rideId: Long
        get() = viewModel.orderId

    override fun onCreate() {
        super.onCreate()
        // Must run before the toolbar and container are touched, since both lateinit fields are
        // filled here.
        ButterKnife.bind(this)
        toolbar.setTitle(resources.getString(R.string.tt_title_order_other))
        toolbar.setBackListener { viewModel.onBackPressed() }
        // If the order is no longer in the event queue, the menu closes itself by its router tag
        // and returns.
        val currentRide = orderRepository.eventQueue.getOrder(rideId)
        if (currentRide == null) {
            Navigation.removeByTag(QuanetroMenuRouter::class.simpleName!!)
            return
        }
        // Past the early return the order is non-null. The container is visible only when the
        // order's disallowContractor is true.
        contNameDisallowContractor.isVisible = currentRide.disallowContractor
    }

    @OnClick(R.id.t_o_show_order_info)
    fun onShowOrderWorkInfo() {
        val builder = viewModel.component
        val orderDetailsBuilder = builder.orderDetailsBuilder().orderId(rideId).build()
        val orderDetailsRouter = OrderDetailsRouter(orderDetailsBuilder)
        with(orderDetailsRouter.interactor) {
            attachRouter(orderDetailsRouter)
        }
        Navigation.push(orderDetailsRouter)
    }

    @OnClick(R.id.t_o_add_adress)
    fun onAddAddress() {
        // The order is looked up again on each click, so an order that left the queue after
        // onCreate is caught here as well.
        val startedOrder = orderRepository.eventQueue.getOrder(rideId)
        // If the order is missing, the elvis branch removes the menu by its router tag instead of
        // opening the editor.
        startedOrder?.let {
            val builder = viewModel.component
            val isOnline = featureFlags.isOnline()
            // Copies the route into a new list, so the editor changes its own list and not the
            // order's route collection.
            val addressesList = ArrayList(startedOrder.route)

            // Create the Listener that handles the callbacks from the BribeRenRouter
            val callback = object : BribeRenInteractor.Listener {
                // Saving sends the edited addresses for this ride through WSOrderEditRoute. It
                // then closes the editor by the tag built from BribeRenRouter's simple class name.
                override fun onAddressesSaved(editedAddressesList: ArrayList<WS_Address>) {
                    WSOrderEditRoute.request(rideId, editedAddressesList)
                    Navigation.removeByTag(BribeRenRouter::class.simpleName!!)
                }

                // Closing removes the editor without sending any request, so unsaved edits are
                // dropped.
                override fun onClose() {
                    Navigation.removeByTag(BribeRenRouter::class.simpleName!!)
                }
            }

            // The online flag is read from AppConfig on each click and passed to the editor with
            // the copied addresses and the listener.
            val editBuilder =
                builder.bribeRenBuilder().isOnline(isOnline).addressesList(addressesList)
                    .onEditAddressCallback(callback).build()
            val editAddressRouter = BribeRenRouter(editBuilder)
            with(editAddressRouter.interactor) {
                attachRouter(editAddressRouter)
                didBecomeActive()
            }
            Navigation.push(editAddressRouter)
        } ?: Navigation.removeByTag(QuanetroMenuRouter::class.simpleName!!)
    }

    @Subscribe
    fun onBusOrderEditRoute(event: BusOrderEditRoute) {
    }

    /**
     * The bus registration follows the window: a view removed with its fade is attached to the overlay for the fade and
     * detached once more, and each detach unregisters.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registers only after the superclass has handled the attach.
        hiveBus.register(this)
    }

    override fun onDetachedFromWindow() {
        // Unregisters before the superclass handles the detach, the reverse of the attach order.
        hiveBus.unregister(this)
        super.onDetachedFromWindow()
    }
}
