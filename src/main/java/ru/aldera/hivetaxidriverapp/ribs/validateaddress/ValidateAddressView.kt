/*
 * Shows the nearest address to the driver's position and lets the driver put it into an order's
 * route. onCreate binds the views, checks for a location, registers on the bus once and sends a
 * nearest-address request, keeping its id. The matching bus reply, or AddressFinder when the reply
 * is empty, sets selectedAddress and calls refreshUi. refreshUi picks the layout from the order's
 * last stop and the edit mode. The buttons send a route edit that appends or replaces the last
 * point, or open the BribeRen route editor.
 */
package ru.aldera.hivetaxidriverapp.ribs.validateaddress

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import ui.binding.ValidateAddressBinding
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import by.bertel.berteldriver.R
import com.squareup.otto.Subscribe
import app.briberen.BribeRenInteractor
import app.factories.AppComponent
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSAddressFindNearest
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderEditRoute
import ru.aldera.hivetaxidriverapp.domain.bus.BusAddressFindNearest
import ru.aldera.hivetaxidriverapp.ribs.briberen.BribeRenRouter
import app.sheet.BaseController
import app.driver.state.AddressFinder
import ui.validateaddress.ValidateAddressContract

@SuppressLint("ViewConstructor")
class ValidateAddressView(
    viewBinding: ValidateAddressBinding,
    viewModel: ValidateAddressContract,
    context: Context
    ) : BaseFrameLayout<ValidateAddressBinding, ValidateAddressContract>(viewBinding, viewModel, context) {
    @BindView(R.id.edit_adress_order) lateinit var editAdressOrder: TextView
    @BindView(R.id.button_validate_order0) lateinit var buttonValidateOrder0: TextView
    @BindView(R.id.button_validate_order1) lateinit var buttonValidateOrder1: TextView
    @BindView(R.id.button_validate_order_prev0) lateinit var buttonValidateOrderPrev0: TextView
    @BindView(R.id.button_add_address) lateinit var buttonAddAddress: LinearLayout
    @BindView(R.id.ic_button_add_address) lateinit var icAddAddress: ImageView
    @BindView(R.id.private_progress) lateinit var privateProgress: FrameLayout
    @BindView(R.id.order_work_toolbar) lateinit var toolbar: Toolbar
    @BindView(R.id.cont_button_one) lateinit var contButtonOne: LinearLayout
    @BindView(R.id.validate_order_info) lateinit var validateOrderInfo: TextView
    @BindView(R.id.cont_case2_order1) lateinit var buttonCase2AddresscontOrder1 : LinearLayout


    /**
     * Dependencies are taken from the app component once, when the view is constructed.
     */
    private val locationProvider = (App.instance.appComponent as AppComponent).locationTracker()
    private val orderRepository = (App.instance.appComponent as AppComponent).driverState()
    private val settingsStore = (App.instance.appComponent as AppComponent).appConfig()
    private val bus = (App.instance.appComponent as AppComponent).hiveBus()

    /**
     * Set only by the bus reply or by the AddressFinder callback; refreshUi reads it with !!, so
     * it must be assigned before refreshUi runs.
     */
    private var selectedAddress: WS_Address? = null
    /**
     * Id returned by WSAddressFindNearest.request; replies carrying any other id are ignored.
     */
    private var requestId: Long? = null
    /**
     * Guards bus registration, so register and unregister each happen at most once per pairing.
     */
    private var registered = false
    private var ownerTag: String? = null

    /**
     * Returns without changes when the order is no longer in the event queue.
     */
    private fun refreshUi() {
        val orderId = this.orderId
        val order = orderRepository.eventQueue.getOrderById(orderId)?: return
        val stops = order.stops
        val size = stops.size
        // Example: with three stops and a null tag on the third, the download-point layout is
        // used; with zero or one stop the flag is false.
        val isDownloadPoint = if (size >= 2) {
            stops[size - 1]?.tag == null
        }
        else {
            false
        }

        if (isDownloadPoint) {
            contButtonOne.setPadding(0, 0, 0, 0)
            validateOrderInfo.setText(R.string.validate_order_info_case2)
            buttonAddAddress.visibility = View.GONE
            buttonCase2AddresscontOrder1.visibility = View.VISIBLE
            icAddAddress.visibility = View.VISIBLE
        } else {
            if(viewModel.isEditMode()) {
                buttonCase2AddresscontOrder1.visibility = View.GONE
                icAddAddress.visibility = View.GONE
                validateOrderInfo.setText(R.string.validate_order_info_case1)
                buttonValidateOrderPrev0.setText(R.string.b_v_order_pr0)
            } else {
                contButtonOne.setPadding(0, 0, 0, 0)
                buttonCase2AddresscontOrder1.visibility = View.VISIBLE
                icAddAddress.visibility = View.VISIBLE
                validateOrderInfo.setText(R.string.validate_order_info_case2)
                buttonValidateOrderPrev0.setText(R.string.aa_add_adress_route)
            }
        }

        // Both buttons show the same address text.
        buttonValidateOrder0.text = selectedAddress!!.stringAddressSearch
        buttonValidateOrder1.text = selectedAddress!!.stringAddressSearch
        toolbar.setTitle(resources.getString(R.string.owf_header))
        toolbar.setBackListener { viewModel.close() }
    }

    override fun onCreate() {
        super.onCreate()

        ButterKnife.bind(this)

        val lng = this.locationProvider.getLatLng()
        // Without a location the screen closes at once, and nothing is registered or requested.
        if (lng == null) {
            Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
            viewModel.close()
            return
        }

        // A repeated onCreate neither registers again nor sends a second request.
        if (this.registered) {
            return
        }

        this.registered = true
        // Stored so the reply handler can compare it against this class name before accepting a
        // result.
        this.ownerTag = ValidateAddressView::class.java.name
        this.bus.register(this)
        this.requestId = WSAddressFindNearest.request(lng.latitude, lng.longitude)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Skips unregistering when onCreate returned before registering, for example when no
        // location was available.
        if (this.registered) {
            this.bus.unregister(this)
            this.registered = false
        }
    }

    private val orderId get() = viewModel.getOrderId()

    @OnClick(R.id.button_add_address)
    fun onAdd() {
        val orderId = this.orderId
        val order = this.orderRepository.eventQueue.getOrderById(orderId) ?: return
        val address = this.selectedAddress ?: return
        // Works on a copy of the route: [A, B] becomes [A, B, X], with X the selected address.
        val route = ArrayList(order.info.route).apply { add(address) }
        WSOrderEditRoute.request(orderId, route)
    }

    @OnClick(R.id.button_validate_order_prev0)
    fun onRepl() {
        val orderId = this.orderId
        val order = this.orderRepository.eventQueue.getOrderById(orderId) ?: return
        val address = this.selectedAddress ?: return
        // Replaces the last point: [A, B] becomes [A, X]. The route needs at least one point,
        // because set(size - 1) on an empty list throws.
        val route = ArrayList(order.info.route).apply { set(this.size - 1, address) }
        WSOrderEditRoute.request(orderId, route)
    }

    @Subscribe
    fun onBusAddressFindNearest(event: BusAddressFindNearest) {
        // Only the answer to this view's own request is handled
        if (this.requestId != event.requestId) {
            return
        }

        // The location is read again here, since the AddressFinder fallback needs the current
        // position.
        val lng = this.locationProvider.getLatLng()
        if (lng == null) {
            Toast.makeText(context, R.string.message_gps_not_available, Toast.LENGTH_LONG).show()
            return
        }

        val result = event.result
        // When there is no result, AddressFinder looks up an address for the current position, and
        // its callback fills in the screen.
        if (result == null || result.size == 0) {
            AddressFinder.create { address ->
                selectedAddress = address
                refreshUi()
            }.find(lng)
        }
        else {
            // The first entry of the reply is taken as the chosen address.
            val address = result[0]
            // Replies that arrive after onDestroy unregistered the view are dropped.
            if (!this.registered) {
                return
            }

            if (ValidateAddressView::class.java.name != this.ownerTag) {
                return
            }

            selectedAddress = address
            refreshUi()
        }
    }

    @OnClick(R.id.edit_adress_order)
    fun onEditAddressOrder() {
        val orderId = this.orderId
        val order = this.orderRepository.eventQueue.getOrderById(orderId) ?: return
        // The editor gets the edit-enabled flag from settings and a copy of the order's route, so
        // its edits leave the order's own list alone until they are saved.
        val component = viewModel.getComponent().bribeRenBuilder()
            .apply {
                this.enabled(settingsStore.isAddressEditEnabled)
                this.addresses(ArrayList(order.info.route))
                this.callback(object: BribeRenInteractor.Listener {
                    override fun onAddressesSaved(editedAddressesList: ArrayList<WS_Address>) {
                        // orderId is read again when saving, then the editor router is popped by
                        // its simple class name; onClose only pops it.
                        WSOrderEditRoute.request(this@ValidateAddressView.orderId, editedAddressesList)
                        Navigation.popRouterByTag(BribeRenRouter::class.simpleName!!)
                    }

                    override fun onClose() {
                        Navigation.popRouterByTag(BribeRenRouter::class.simpleName!!)
                    }
                })
            }
            .build()
        val router = BribeRenRouter(component)
        // The interactor gets its router and is created before the router is shown
        val interactor: BaseController = router.interactor
        interactor.attachRouter(router)
        interactor.didBecomeActive()
        Navigation.pushRouter(router)
    }
}
