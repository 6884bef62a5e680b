/*
 * Routes clicks for many different screens through one View.OnClickListener class instead of a
 * lambda at each site. Each public constructor takes a typed target and argument and fixes a kind
 * number from 0 to 17. onClick switches on that kind, casts both values back and calls the
 * target's handler with the argument and, for most kinds, the clicked view. A kind, its
 * constructor and its branch must change together, because the private constructor stores target
 * and argument as Any.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.view.View
import car.CarModel
import app.driver.state.RouteStop
import app.options.OptionsAdapter
import app.preview.MessageAdapter
import app.ui.message.MessageUi
import app.ui.ride.RideSummary
import app.widgets.PrinonoAdapter
import addresses.AddressesAdapter as HitchhikeAddressAdapter
import items.AddressItem as HitchhikeAddress
import place.PlaceOpener
import model.OrderItem
import ru.aldera.hivetaxidriverapp.ribs.stands.StandsAdapter as ItemAdapter
import app.standitem.StandItem as ItemModel
import app.prinono.cars.items.CarItem as HitchhikeCar
import orders.history.OrderHistoryAdapter
import historylist.HitchhikeHistoryAdapter as TicketListAdapter
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.PrinonoCarsView as CarsView
import ru.aldera.hivetaxidriverapp.ribs.chat.ChatView
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecars.PrinonoCarsView
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketickettags.PrinonoTicketTagsView
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityLogin
import ru.aldera.hivetaxidriverapp.ribs.registration.FRegStep3
import ru.aldera.hivetaxidriverapp.ribs.tinkoff.TinkoffView
import transactions.OperationItem as Report
import app.obnobex.model.TicketItem as ClientTicketItem
import options.model.CarOption as Option
import transactions.TransactionsAdapter as ReportAdapter
import tickets.ListItem
import ui.addresssearch.AddressSearchAdapter
import ui.binding.ChatBinding
import adapters.OrderListAdapter as OrderView
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import hitchhiketags.TagType as HitchhikeTag

/**
 * View Click Listener with argument
 */
class ActionClickListener private constructor(private val kind: Int, private val target: Any, private val argument: Any) : View.OnClickListener {

    /**
     * Every cast holds only because the kind is set by the constructor that accepted those exact
     * types. A branch whose casts disagree with its constructor throws ClassCastException on
     * click.
     */
    override fun onClick(v: View) {
        when (kind) {
            // Opens the route stop using the context of the target's own view, not the context of
            // the clicked view.
            0 -> {
                (target as HOrderInfoAddress2).run { PlaceOpener.open(view.context, argument as RouteStop) }
            }
            1 -> {
                (target as CarsView).onCarClicked(argument as CarModel, v)
            }
            2 -> {
                (target as ChatView).onSendClicked(argument as ChatBinding, v)
            }
            3 -> {
                (target as MessageAdapter).onMessageClicked(argument as MessageUi, v)
            }
            4 -> {
                (target as AddressSearchAdapter).handleItemClick(argument as WS_Address, v)
            }
            // Only the ride id reaches the callback, not the whole summary.
            5 -> {
                (target as OrderHistoryAdapter).onItemClick.invoke((argument as RideSummary).rideId)
            }
            // The address's id and name reach the callback.
            6 -> {
                (target as HitchhikeAddressAdapter).onAddressClick.invoke((argument as HitchhikeAddress).id, (argument as HitchhikeAddress).name)
            }
            7 -> {
                (target as PrinonoCarsView).onCarClicked(argument as HitchhikeCar, v)
            }
            // The ticket's active flag and its item id reach the callback, in that order.
            8 -> {
                (target as TicketListAdapter).onTicketClick.invoke((argument as ListItem.Ticket).isActive, (argument as ListItem.Ticket).itemId)
            }
            // The callback is nullable here; when it is unset, the click does nothing.
            9 -> {
                (target as PrinonoAdapter).onClientTicketClick?.invoke((argument as ClientTicketItem).id)
            }
            10 -> {
                (target as PrinonoTicketTagsView).onTagClicked(argument as HitchhikeTag, v)
            }
            // The roles are swapped here: the option is the target and the adapter is the
            // argument.
            11 -> {
                val opt = target as Option
                val adapter = argument as OptionsAdapter

                // Only an unchecked option reports its id, so clicking an option that is already
                // checked changes nothing.
                if (!opt.isChecked) {
                    run { adapter.onCheckedChangeListener.invoke(opt.id) }
                }
            }
            12 -> {
                (target as OrderView).onOrderClicked(argument as OrderItem, v)
            }
            13 -> {
                (target as ActivityLogin).selectCountry(argument as String?, v)
            }
            14 -> {
                // Unlike kind 13, selectCountry is called through the FRegStep3 type, with the
                // instance passed in as its first argument.
                FRegStep3.selectCountry(target as FRegStep3, argument as String?, v)
            }
            15 -> {
                (target as ItemAdapter).onItemClick.invoke((argument as ItemModel).id)
            }
            // The argument is the card view bound at construction, while v is the view actually
            // clicked.
            16 -> {
                (target as TinkoffView).selectCardView(argument as View?, v)
            }
            else -> {
                (target as ReportAdapter).onClick.invoke((argument as Report).id)
            }
        }
    }

    /**
     * Kind numbers follow constructor order, and each must match its branch in onClick.
     */
    constructor(target: HOrderInfoAddress2, argument: RouteStop) : this(0, target, argument)

    constructor(target: CarsView, argument: CarModel) : this(1, target, argument)

    constructor(target: ChatView, argument: ChatBinding) : this(2, target, argument)

    constructor(target: MessageAdapter, argument: MessageUi) : this(3, target, argument)

    constructor(target: AddressSearchAdapter, argument: WS_Address) : this(4, target, argument)

    constructor(target: OrderHistoryAdapter, argument: RideSummary) : this(5, target, argument)

    constructor(target: HitchhikeAddressAdapter, argument: HitchhikeAddress) : this(6, target, argument)

    constructor(target: PrinonoCarsView, argument: HitchhikeCar) : this(7, target, argument)

    constructor(target: TicketListAdapter, argument: ListItem.Ticket) : this(8, target, argument)

    constructor(target: PrinonoAdapter, argument: ClientTicketItem) : this(9, target, argument)

    constructor(target: PrinonoTicketTagsView, argument: HitchhikeTag) : this(10, target, argument)

    constructor(target: Option, argument: OptionsAdapter) : this(11, target, argument)

    constructor(target: OrderView, argument: OrderItem) : this(12, target, argument)

    constructor(target: ActivityLogin, argument: String) : this(13, target, argument)

    constructor(target: FRegStep3, argument: String) : this(14, target, argument)

    constructor(target: ItemAdapter, argument: ItemModel) : this(15, target, argument)

    constructor(target: TinkoffView, argument: View) : this(16, target, argument)

    /**
     * Kind 17 has no branch of its own and is handled by the else branch in onClick.
     */
    constructor(target: ReportAdapter, argument: Report) : this(17, target, argument)
}
