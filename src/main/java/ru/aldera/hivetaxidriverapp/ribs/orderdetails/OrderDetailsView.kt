/*
 * Shows the route of one order, looked up in the driver state's event queue by the view model's
 * order id. onCreate binds the annotated fields, sets up the toolbar and rebuilds the address list
 * with one row per stop, marking the first as start and the last as end. A single-stop order gets
 * an extra end row with no stop. If no order is found, the list is left untouched.
 */
package ru.aldera.hivetaxidriverapp.ribs.orderdetails

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import app.driver.state.DriverState
import app.driver.state.Order
import app.di2.OrderDetailsListener
import app.factories.AppComponent
import butterknife.BindView
import butterknife.ButterKnife
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.views.HOrderInfoAddress2
import ru.aldera.hivetaxidriverapp.common.views.Toolbar
import ui.binding.OrderDetailsBinding

@SuppressLint("ViewConstructor")
class OrderDetailsView(
    viewBinding: OrderDetailsBinding,
    viewModel: OrderDetailsListener,
    context: Context
) : BaseFrameLayout<OrderDetailsBinding, OrderDetailsListener>(
    viewBinding, viewModel, context
) {

    /**
     * The cast throws if the app component is not an AppComponent.
     */
    private val driverState: DriverState = (App.instance.appComponent as AppComponent).driverState()

    @BindView(R.id.fragment_order_details_toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.order_info_address_list)
    lateinit var orderInfoAddressList: LinearLayout
    @BindView(R.id.order_layout_info_comment)
    lateinit var orderLayoutInfoComment: LinearLayout
    @BindView(R.id.order_layout_info_comment_divider)
    lateinit var divider: View

    override fun onCreate() {
        super.onCreate()

        // Must run before any lateinit field below is read, or accessing it throws.
        ButterKnife.bind(this)
        onAttachedToWindow()

        toolbar.setTitle(resources.getString(R.string.t_o_order_info_value))
        toolbar.setOnBackClickListener { onBackClicked() }

        val order: Order? = driverState.eventQueue.findOrder(viewModel.order_id)

        if (order != null) {

            val stopList = order.stops
            var position: Int
            var stopsSize: Int
            var hOrderInfoAddress2: HOrderInfoAddress2

            // Clears rows from any earlier onCreate so stops are not listed twice.
            orderInfoAddressList.removeAllViews()

            run {
                position = 0
                stopsSize = stopList.size
                while (position < stopsSize) {
                    val stop = stopList[position]

                    // For the first stop, a non-empty order startAddress overwrites the stop's own
                    // address on the shared stop object; null or empty keeps the stop's address.
                    if (position == 0) {
                        val startAddress: String? = order.startAddress

                        if (startAddress?.isNotEmpty() == true) {
                            stop.address = order.startAddress
                        }
                    }

                    // Flags are (is last and not first, is first). With 3 stops: row 0 is (false,
                    // true), row 1 is (false, false), row 2 is (true, false); with 1 stop: only
                    // (false, true).
                    hOrderInfoAddress2 = HOrderInfoAddress2(orderInfoAddressList,
                        stop, order.priceInfo, (position != 0 && position == stopsSize - 1), (position == 0))
                    orderInfoAddressList.addView(hOrderInfoAddress2.view)
                    ++position
                }
            }

            // With one stop no row got the end flag, so an empty end row follows it; zero stops
            // add no rows at all.
            if (stopList.size == 1) {
                hOrderInfoAddress2 = HOrderInfoAddress2(orderInfoAddressList, null,
                    order.priceInfo, true, false)
                orderInfoAddressList.addView(hOrderInfoAddress2.view)
            }

            // Whenever an order is found, the comment block and its divider are hidden.
            orderLayoutInfoComment.visibility = GONE
            divider.visibility = GONE

        }
    }

    private fun onBackClicked() {
        viewModel.back()
    }
}
