/*
 * Builds a driver's ticket list with an active section and a closed section, each under a header
 * item, and pages in more closed tickets. loadTickets fetches active tickets and the first ten
 * closed ones in parallel on the IO dispatcher. It maps them to ListItem.Ticket on the main
 * dispatcher, then signals either a full refresh or a changed range. loadNextPage appends later
 * closed pages, using lastItemId as the cursor, while the view reads the shared items list and
 * collects the flows. Each load ends by passing a stored ticketId, if any, to
 * findTargetTicketCoroutine.
 */
package selribex

import app.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDateTime
import java.math.RoundingMode
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.DriverTicket
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.HistoryItem
import ru.aldera.hivetaxidriverapp.ribs.driverplans.NumberFormatUtils
import ru.aldera.hivetaxidriverapp.ribs.selribex.SelriBexRouter
import app.sheet.BaseController
import tickets.ListItem
import tickets.Tags
import app.trip.TicketInfoInteractor

class SelriBexInteractor(
    private var ticketId: Long?,
    private val api: PrinonoApi,
    private val config: AppConfig
) : BaseController(), SelriBexView, TicketInfoInteractor.Listener {
    /**
     * Looked up through requireRouter on every access rather than cached in a field.
     */
    private val router get() = requireRouter<SelriBexRouter>()
    /**
     * tickets and itemList both return this same list rather than a copy. The load coroutines
     * change it on the main dispatcher, except for the clear in loadTickets, which runs on the
     * caller's thread.
     */
    private val items = ArrayList<ListItem>()
    /**
     * Paging cursor holding the id of the last closed record received; it stays null until a
     * closed page arrives.
     */
    private var lastItemId: Long? = null
    /**
     * Carries (start, count) of changed items and has no replay, so an emit with no active
     * collector is dropped.
     */
    val rangeFlow = MutableSharedFlow<Pair<Int, Int>>()
    /**
     * Has a replay of one, so a collector that subscribes after a reload still receives the latest
     * refresh signal.
     */
    val refreshFlow = MutableSharedFlow<Any>(replay = 1)
    val loadingFlow = MutableSharedFlow<Pair<Int, Boolean>>()

    // Guards against starting another page request while one is in progress
    private var firstLoad = true

    override fun loadNextPage() {
        // The flag is cleared before the request, so further calls return early until a page
        // arrives or the request fails.
        if (!firstLoad) return

        firstLoad = false

        viewState.launch(Dispatchers.IO) {
            val tickets = try {
                // Requests up to ten closed tickets after lastItemId, which is still null if no
                // closed page has arrived, the same argument loadTickets passes.
                api.getClosedDriverTickets(lastItemId, 10)
            } catch (exception: Exception) {
                exception.printStackTrace()
                // Restoring the flag lets a later call retry after a failed request.
                withContext(Dispatchers.Main) {
                    firstLoad = true
                }
                return@launch
            }

            withContext(Dispatchers.Main) {
                if (tickets.isNotEmpty()) {
                    // The cursor is the history record's id, not the ticketId that mapHistoryItem
                    // puts on the list item.
                    lastItemId = tickets.last().id

                    items += tickets.map(::mapHistoryItem)

                    // The pair is (start, count). With 12 items and a 10-ticket page, items grows
                    // to 22 and the pair is (12, 10).
                    rangeFlow.emit(((items.size - tickets.size) to tickets.size))

                    // The flag is reset here only for a non-empty page. After an empty page it
                    // stays false and later calls do nothing.
                    firstLoad = true
                }
            }
        }
    }

    private fun loadClosedTickets() {
        // Runs only while a ticket id is stored, so a null constructor argument or a call to
        // clearTicketId skips it.
        ticketId?.let { targetId ->
            viewState.launch {
                findTargetTicketCoroutine(targetId)
            }
        }
    }

    override fun observeHighlights(): Flow<Pair<Int, Boolean>> = loadingFlow

    override fun observeScrollTargets(): Flow<Pair<Int, Int>> = rangeFlow

    fun clearTicketId() {
        this.ticketId = null
    }

    /**
     * Every action reloads the whole list; action 2 also stores the id for loadClosedTickets and
     * shows the success screen.
     */
    override fun onTicketSelected(ticketId: Long, action: Byte) {
        loadTickets(reloadAll = true)

        when (action) {
            2.toByte() -> {
                this.ticketId = ticketId
                router.showCreateTicketSuccess()
            }
        }
    }

    /**
     * true becomes 1 and false becomes 2 in the first argument to openTicketInfo; the highlight
     * state itself is not kept here.
     */
    override fun updateTicketHighlight(isHighlighted: Boolean, ticketId: Long) {
        router.openTicketInfo(
            (if (isHighlighted) 1
            else 2).toByte(),
            ticketId
        )
    }

    /**
     * Tags are split on bare commas with no trimming, so "Passenger,Cargo" sets two flags while "
     * Cargo" with a leading space matches nothing. Unknown tags are ignored, and null tags leave
     * all three flags false.
     */
    private fun mapDriverTicket(item: DriverTicket): ListItem.Ticket {
        val tags = item.tags
        var isPassenger = false
        var isCargo = false
        var isPackage = false

        tags?.split(",")?.forEach { tag ->
            when (tag) {
                "Passenger" -> isPassenger = true
                "Cargo" -> isCargo = true
                "Package" -> isPackage = true
            }
        }

        val ticketTags = Tags(isPassenger, isCargo, isPackage)

        // The date string is parsed by Joda as a local date-time and shown as day, full month
        // name, hours and minutes; a string Joda cannot parse throws here.
        return ListItem.Ticket(
            item.id,
            item.origin,
            item.destination,
            LocalDateTime.parse(item.desiredDateTime).toString("dd MMMM, HH:mm"),
            item.cost.let {
                // Cost is rounded half-up to two places before formatting. If the format drops a
                // trailing zero, so that 12.50 comes out as "12,5", the padding below makes it
                // "12,50". With a currency configured, a space and that currency follow.
                NumberFormatUtils
                    .getNumberFormat(it)
                    .format(it.setScale(2, RoundingMode.HALF_UP))
                    .let { builder ->
                        StringBuilder(builder)
                    }
                    .let { builder ->
                        val formattedLength = builder.length

                        // Pad a single fractional digit to two
                        if (formattedLength > 1 &&
                            (builder[formattedLength - 2] == ','
                                    || builder[formattedLength - 2] == '.')
                        ) builder.append("0")

                        config.currency?.let { currency ->
                            builder.append(" $currency")
                        }

                        builder.toString()
                    }
            },
            ticketTags,
            isActive = true
        )
    }

    /**
     * Same mapping as mapDriverTicket, except that the list item id comes from ticketId rather
     * than id and the ticket is marked inactive.
     */
    private fun mapHistoryItem(item: HistoryItem): ListItem.Ticket {
        val tags = item.tags
        var isPassenger = false
        var isCargo = false
        var isPackage = false

        tags?.split(",")?.forEach { tag ->
            when (tag) {
                "Passenger" -> isPassenger = true
                "Cargo" -> isCargo = true
                "Package" -> isPackage = true
            }
        }

        val ticketTags = Tags(isPassenger, isCargo, isPackage)

        return ListItem.Ticket(
            item.ticketId,
            item.origin,
            item.destination,
            LocalDateTime.parse(item.desiredDateTime).toString("dd MMMM, HH:mm"),
            item.cost.let {
                NumberFormatUtils
                    .getNumberFormat(it)
                    .format(it.setScale(2, RoundingMode.HALF_UP))
                    .let { builder ->
                        StringBuilder(builder)
                    }
                    .let { builder ->
                        val formattedLength = builder.length

                        // Pad a single fractional digit to two
                        if (formattedLength > 1 &&
                            (builder[formattedLength - 2] == ','
                                    || builder[formattedLength - 2] == '.')
                        ) builder.append("0")

                        config.currency?.let { currency ->
                            builder.append(" $currency")
                        }

                        builder.toString()
                    }
            },
            ticketTags,
            isActive = false
        )
    }

    /**
     * With reloadAll the list is emptied before the requests start; otherwise the new sections are
     * appended after whatever items already holds.
     */
    private fun loadTickets(reloadAll: Boolean) {
        if (reloadAll) {
            items.clear()
        }

        viewState.launch(Dispatchers.IO) {
            // Both requests start at once under the same launch and are awaited in turn, so the
            // wait lasts as long as the slower one. Each returns null on failure instead of
            // throwing.
            val activeTicketsDeferred = async {
                try {
                    api.getActiveDriverTickets()
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            }

            val closedTicketsDeferred = async {
                try {
                    api.getClosedDriverTickets(null, 10)
                } catch (exception: Exception) {
                    exception.printStackTrace()
                    null
                }
            }

            // If either request failed, the coroutine ends here without changing items or emitting
            // anything, even when the other request succeeded.
            val activeTickets = activeTicketsDeferred.await() ?: return@launch
            val closedTickets = closedTicketsDeferred.await() ?: return@launch

            withContext(Dispatchers.Main) {

                if (activeTickets.isNotEmpty()) {
                    // The two headers use the fixed ids -2 and -3 to keep the active and closed
                    // sections apart.
                    items += ListItem.Header(-2L, isActive = true)

                    items += activeTickets.map(::mapDriverTicket)
                }

                if (closedTickets.isNotEmpty()) {
                    items += ListItem.Header(-3L, isActive = false)

                    items += closedTickets.map(::mapHistoryItem)

                    // Later pages from loadNextPage continue after the last closed ticket of
                    // this first page.
                    lastItemId = closedTickets.last().id
                }

                // A reload emits a bare refresh signal. A first load emits (0, items.size - 1),
                // e.g. (0, 13) for 14 items: a header with three active tickets plus a header with
                // nine closed ones.
                if (reloadAll) refreshFlow.emit(Any())
                else rangeFlow.emit((0 to items.size - 1))

                loadClosedTickets()
            }
        }
    }

    override fun observeEvents(): Flow<Any> {
        return refreshFlow
    }

    override val tickets: List<ListItem> get() = items

    val itemList: ArrayList<ListItem> get() = items

    /**
     * Each activation loads without clearing, so items already present stay and the new sections
     * follow them.
     */
    override fun didBecomeActive() {
        loadTickets(false)
    }

    override fun goBack() {
        Navigation.goBack(router)
    }
}
