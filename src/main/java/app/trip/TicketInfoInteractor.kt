/*
 * Drives a ticket details screen. On activation it fetches one ticket on an IO coroutine, choosing
 * the endpoint by the type byte, maps the response into TripDetails and publishes it through
 * ticketState, which stateFlow exposes to the view. The primary action in refresh also branches on
 * type: it dials the client's phone, opens the close-ticket dialog, or opens a create-ticket flow
 * prefilled from the fetched closed ticket. Actions go through the router obtained via ticketInfo.
 * Dialing and prefilling only work after the load has succeeded.
 */
package app.trip

import android.content.Intent
import android.content.pm.PackageManager.FEATURE_TELEPHONY
import android.net.Uri
import app.sheet.BaseController
import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.joda.time.LocalDateTime
import ribs.hitchhikecreateticket.interactor.PrinonoCreateTicketInteractor
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.ClientTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.TicketResult
import ru.aldera.hivetaxidriverapp.ribs.driverplans.getNumberFormat
import ru.aldera.hivetaxidriverapp.ribs.hitchhiketicketinfo.PrinonoTicketInfoRouter
import tripinfo.TripDetails
import tripinfo.TripOptions
import java.math.RoundingMode

/**
 * Loads one prinono ticket by type, maps it to TripDetails for the view, and runs the
 * type-specific primary action in refresh.
 */
class TicketInfoInteractor(
    private val type: Byte,
    val ticketId: Long,
    private val clientId: Long?,
    val listener: Listener?,
    val api: PrinonoApi,
    private val config: AppConfig
) : BaseController(), TripState, PrinonoCreateTicketInteractor.SelectionListener {

    /**
     * Null until the load in didBecomeActive succeeds, and it stays null if that load fails, so
     * refresh does nothing for type 0 in that case.
     */
    val ticketState = MutableStateFlow<TripDetails?>(null)
    /**
     * Casts the router from requireRouter on each access; a router of any other type makes the
     * cast throw.
     */
    val ticketInfo get() = requireRouter() as PrinonoTicketInfoRouter
    /**
     * Raw closed-ticket response, set only for type 2; refresh copies its fields into a new ticket
     * draft.
     */
    private var ticket: TicketResult? = null

    override val stateFlow: Flow<TripDetails?> get() = ticketState

    /**
     * The type byte doubles as the status code that picks both the load endpoint and the refresh
     * action.
     */
    override val statusCode get() = type

    fun interface Listener {
        fun onTicketSelected(id: Long, type: Byte)
    }

    /**
     * Called with the id of a newly created ticket; forwards it together with this screen's type,
     * then calls shouldReattach on the router.
     */
    override fun onIdSelected(id: Long) {
        listener?.onTicketSelected(id, type)
        ticketInfo.shouldReattach()
    }

    override fun didBecomeActive() {
        // Loads off the main thread. Any exception, including a bad date or a missing clientId, is
        // printed and leaves ticketState unchanged.
        viewState.launch(Dispatchers.IO) {
            try {
                // 1 - active ticket, 2 - closed ticket, anything else - a client's ticket
                val tripDetails = when (statusCode.toInt()) {
                    1 -> {
                        val ticket = api.getActiveTicket(ticketId)
                        mapTicketResult(ticket)
                    }
                    2 -> {
                        val ticket = api.getClosedTicket(ticketId)
                        // Only the closed ticket is kept, because refresh for type 2 reads its
                        // ids, names, tags, cost and comment.
                        this@TicketInfoInteractor.ticket = ticket
                        mapTicketResult(ticket)
                    }
                    else -> {
                        // Type 0 and any other unlisted value fetch a client ticket. clientId must
                        // be non-null here, otherwise the !! throws and the catch below swallows
                        // the exception.
                        val ticket = api.getClientTicket(ticketId, clientId!!)
                        mapClientTicket(ticket)
                    }
                }
                // MutableStateFlow accepts this write from the IO thread, and collectors receive
                // the new details.
                ticketState.value = tripDetails
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Builds display details for a client ticket. Unlike mapTicketResult, it passes the client's
     * phone as the last TripDetails argument, which refresh later reads as label and dials.
     */
    private fun mapClientTicket(ticket: ClientTicket): TripDetails {
        val tags = ticket.tags
        var isParcel = false
        var isPassenger = false
        var isLuggage = false
        if (tags != null) {
            // Tags are matched exactly after splitting on commas, so an unknown tag or one with
            // surrounding spaces, such as " Passenger", sets no flag.
            val tagList = tags.split(",")
            for (tag in tagList) {
                when (tag) {
                    "Cargo" -> {
                        isParcel = true
                    }
                    "Passenger" -> {
                        isPassenger = true
                    }
                    "Package" -> {
                        isLuggage = true
                    }
                }
            }
        }
        // Argument order is passenger, parcel, luggage; "Cargo" maps to parcel and "Package" maps
        // to luggage.
        val options = TripOptions(isPassenger, isParcel, isLuggage)
        // Joda parses the local date-time and renders it like "05 March, 14:30", with the month
        // name in the default locale. A parse failure propagates to the catch in didBecomeActive.
        val time = LocalDateTime.parse(ticket.desiredDateTime).toString("dd MMMM, HH:mm")
        val from = ticket.origin
        val to = ticket.destination
        val cost = ticket.cost
        val currency = config.currency
        // Rounds half-up to two decimals before formatting, so 12.345 becomes 12.35; the formatter
        // from getNumberFormat may still drop a trailing zero.
        val costFormatted = cost.getNumberFormat()
            .format(cost.setScale(2, RoundingMode.HALF_UP))
        val builder = StringBuilder()
        builder.append(costFormatted)
        // The length guard keeps chars.size - 2 from going negative on a one-character result.
        if (costFormatted.length > 1) {
            val chars = costFormatted.toCharArray()
            // Pad a single fraction digit to two
            if (chars[chars.size - 2] == ',' ||
                chars[chars.size - 2] == '.'
            ) {
                // For example, "12,5" has ',' second from the end and becomes "12,50", while
                // "12,50" and "12" are left as they are.
                builder.append("0")
            }
        }
        // With a currency configured, "12,50" becomes "12,50 " followed by the currency text; with
        // none, the number stands alone.
        if (currency != null) {
            builder.append(" $currency")
        }
        val cost2 = builder.toString()
        val notes = ticket.comment
        val phone = ticket.phone
        return TripDetails(time, from, to, cost2, options, notes, phone)
    }

    /**
     * Uses the same tag, date and cost mapping as mapClientTicket, for active and closed tickets.
     * It passes null as the last TripDetails argument, so type 1 and type 2 screens carry no
     * phone.
     */
    private fun mapTicketResult(ticket: TicketResult): TripDetails {
        val tags = ticket.tags
        var isParcel = false
        var isPassenger = false
        var isLuggage = false
        if (tags != null) {
            val tagList = tags.split(",")
            for (tag in tagList) {
                when (tag) {
                    "Cargo" -> {
                        isParcel = true
                    }
                    "Passenger" -> {
                        isPassenger = true
                    }
                    "Package" -> {
                        isLuggage = true
                    }
                }
            }
        }
        val options = TripOptions(isPassenger, isParcel, isLuggage)
        val time = LocalDateTime.parse(ticket.desiredDateTime).toString("dd MMMM, HH:mm")
        val from = ticket.origin
        val to = ticket.destination
        val cost = ticket.cost
        val currency = config.currency
        val costFormatted = cost.getNumberFormat()
            .format(cost.setScale(2, RoundingMode.HALF_UP))
        val builder = StringBuilder()
        builder.append(costFormatted)
        if (costFormatted.length > 1) {
            val chars = costFormatted.toCharArray()
            // Pad a single fraction digit to two
            if (chars[chars.size - 2] == ',' ||
                chars[chars.size - 2] == '.'
            ) {
                builder.append("0")
            }
        }
        if (currency != null) {
            builder.append(" $currency")
        }
        val cost2 = builder.toString()
        val notes = ticket.comment
        return TripDetails(time, from, to, cost2, options, notes, null)
    }

    /**
     * Runs the screen's primary action for its type; any type other than 0, 1 or 2 does nothing.
     */
    override fun refresh() {
        if (type == 0.toByte()) {
            val data = ticketState.value
            data?.let {
                // For type 0, label holds the phone set by mapClientTicket. Nothing happens before
                // the ticket loads or when the phone is null.
                val phone = data.label
                phone?.let {
                    // Stays null when there is no current activity or no package manager, and that
                    // also skips the call.
                    var isTelephonySupported: Boolean? = null
                    val context = Navigation.activity
                    if (context != null) {
                        isTelephonySupported =
                            context.packageManager?.hasSystemFeature(FEATURE_TELEPHONY)
                    }
                    isTelephonySupported?.let {
                        if (it) {
                            val activity = Navigation.activity
                            if (activity != null) {
                                // ACTION_VIEW with a tel: URI opens the dialer with the number
                                // filled in; it does not place the call.
                                val uri = "tel:$phone"
                                activity.startActivity(
                                    Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse(uri)
                                    )
                                )
                            }
                        }
                    }
                }
            }
        } else if (type == 1.toByte()) {
            ticketInfo.showCloseTicketDialog()
        } else if (type == 2.toByte()) {
            // Does nothing until the closed ticket has loaded. passengers receives the raw
            // comma-split tag list, or null when the ticket has no tags.
            ticket?.let {
                ticketInfo.showCreateTicket(
                    PrinonoCreateTicketInteractor.TicketDraft(
                        pickupId = it.originId,
                        pickupName = it.origin,
                        dropoffId = it.destinationId,
                        dropoffName = it.destination,
                        passengers = it.tags?.split(","),
                        cost = it.cost,
                        comment = it.comment,
                    )
                )
            }
        }
    }

    override fun dismiss() {
        // Detaches this screen's router through the global Navigation object.
        Navigation.detach(ticketInfo)
    }
}
