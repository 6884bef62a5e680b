/*
 * Keeps a ticket list whose first item is a draft filter card, followed by client tickets fetched
 * page by page from prinonoApi. Address, date, time and tag callbacks store the filter in the
 * public fields, update the draft card and refetch from the first page. Paging sends lastTicketId
 * as the cursor, and listEmpty blocks further pages until a reset. Each finished or failed fetch
 * emits a bare signal on events. Chip clicks on the draft are handed to job objects chosen by a
 * type code.
 */
package app.obnobex.interactor

import androidx.compose.runtime.internal.StabilityInferred
import app.config.AppConfig
import app.location.LocationTracker
import app.sheet.BaseController
import datepicker.DatePickerInteractor.DatePickerCallback
import timepicker.TimePickerInteractor.TimePickerCallback
import app.obnobex.model.ClickAction
import app.obnobex.model.TicketItem
import app.obnobex.model.TicketsState
import app.ticket.Tags
import prinono.addresses.PrinonoAddressesInteractor.AddressCallback
import prinono.tickettags.TicketTagsPresenter.TicketTagsCallback
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import ribs.hitchhikecreateticket.interactor.PrinonoCreateTicketInteractor.SelectionListener
import ribs.hitchhikecreateticket.interactor.PrinonoCreateTicketInteractor.TicketDraft
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.ClientTicket
import ru.aldera.hivetaxidriverapp.ribs.driverplans.getNumberFormat
import ru.aldera.hivetaxidriverapp.ribs.obnobex.ObnoBexRouter

@StabilityInferred(parameters = 0)
class ObnoBexInteractor(
    private val prinonoApi: PrinonoApi,
    private val config: AppConfig,
    val locationMonitor: LocationTracker,
) : BaseController(), ObnoBexView2, AddressCallback, DatePickerCallback, TimePickerCallback, TicketTagsCallback,
    SelectionListener {

    /**
     * Handle of the running fetch. Each new fetch cancels it, so only the latest request writes
     * state, and loadNextPage checks it to skip paging while a load runs.
     */
    private var loadJob: Job? = null

    val router: ObnoBexRouter
        get() = requireRouter() as ObnoBexRouter

    /**
     * These filter fields feed both the API query and the TicketDraft passed to the create screen.
     */
    var pickupAddressId: Long? = null
    var originName: String? = null
    var destinationId: Long? = null
    var destinationName: String? = null
    var date: LocalDate? = null
    var time: LocalTime? = null
    var tags: List<String>? = null

    /**
     * Id of the last ticket on the previous page, sent as nextRowKey. A null value requests the
     * first page.
     */
    private var lastTicketId: Long? = null
    /**
     * Set when a page comes back empty. After that, non-reset fetches return at once until a reset
     * fetch runs.
     */
    private var listEmpty = false

    /**
     * With only a date set, the result is midnight of that date. With only a time set, it is that
     * time today. With neither set, it is null, so no date filter is sent.
     */
    private fun getDesiredDateTime(): String? = when {
        date != null -> date!!.toLocalDateTime(time ?: LocalTime(0, 0)).toString()
        time != null -> LocalDate.now().toLocalDateTime(time!!).toString()
        else -> null
    }

    /**
     * The list starts with just the draft item, so the index-0 reads elsewhere always find an
     * element.
     */
    val ticketsState = MutableStateFlow(TicketsState(mutableListOf<TicketItem>(TicketItem.Draft())))
    override fun getStateStream(): StateFlow<TicketsState> = ticketsState

    val messages = MutableStateFlow<String?>(null)
    override fun getTitleStream(): Flow<String?> = messages

    /**
     * Only the act of emitting matters, since the payload is a bare Any. replay = 1 lets a late
     * collector still receive the last signal.
     */
    val events = MutableSharedFlow<Any>(replay = 1)
    override fun getEventStream(): Flow<Any> = events

    /**
     * Tag names are matched exactly as they come out of the comma split, and unknown names are
     * ignored.
     */
    private fun mapClientTicket(it: ClientTicket): TicketItem.Ticket {
        var tagPassenger = false
        var tagCargo = false
        var tagPackage = false
        if (!it.tags.isNullOrEmpty()) {
            it.tags.split(",").forEach {
                when (it) {
                    "Passenger" -> tagPassenger = true
                    "Cargo" -> tagCargo = true
                    "Package" -> tagPackage = true
                }
            }
        }
        // desiredDateTime is parsed and reformatted as "dd MMMM, HH:mm". The cost is rounded
        // half-up to two places; if the formatter drops a trailing zero, as in 12.50 shown as
        // "12,5", the separator is second from the end, so "0" is appended to give "12,50",
        // followed by a space and the currency.
        return TicketItem.Ticket(
            id = it.id,
            clientId = it.clientId,
            origin = it.origin,
            destination = it.destination,
            desiredDateTime = LocalDateTime.parse(it.desiredDateTime).toString("dd MMMM, HH:mm"),
            cost = "${it.cost.getNumberFormat().format(it.cost.setScale(2, RoundingMode.HALF_UP))
                .run {
                    val formattedString = this
                    StringBuilder(formattedString).run {
                        // a single fractional digit is padded to two
                        if (formattedString.length > 1) {
                            val chars = formattedString.toCharArray()
                            if (chars[chars.size - 2] == ',' || chars[chars.size - 2] == '.')
                                append("0")
                        }
                        toString()
                    }
                } } ${config.currency}",
            tags = Tags(
                tagPassenger,
                tagCargo,
                tagPackage
            )
        )
    }

    /**
     * Copies the current list and replaces index 0, so the list held by the previous state is not
     * mutated.
     */
    suspend fun updateState(item: TicketItem.Draft) {
        val items = ArrayList(ticketsState.value.items)
        items[0] = item
        ticketsState.emit(TicketsState(items))
    }

    /**
     * reset clears the cursor and overrides the listEmpty stop; a plain call does nothing once a
     * page has come back empty.
     */
    fun fetchClientTickets(reset: Boolean = false) {
        if (listEmpty && !reset) return
        if (reset) {
            lastTicketId = null
        }
        loadJob?.cancel()
        loadJob = viewState.launch {
            val availableClientTickets = try {
                withContext(Dispatchers.IO) {
                    prinonoApi.getAvailableClientTickets(
                        nextRowKey = lastTicketId,
                        originId = pickupAddressId,
                        destinationId = destinationId,
                        desiredDateTime = getDesiredDateTime(),
                        filter = tags?.joinToString(",")
                    )
                }
            } catch (e: Exception) {
                // On failure the signal is still emitted, while the items, cursor and listEmpty
                // stay unchanged.
                events.emit(Any())
                e.printStackTrace()
                return@launch
            }
            val items = ArrayList<TicketItem>()
            // A reset keeps only the draft card and drops the loaded tickets; paging appends to
            // the whole current list.
            if (reset) {
                items += ticketsState.value.items[0]
            } else {
                items += ticketsState.value.items
            }
            // If a page returns ids 10, 11 and 12, the cursor becomes 12. An empty page leaves the
            // cursor as it is and stops paging.
            listEmpty = availableClientTickets.isEmpty()
            if (!listEmpty) {
                items += availableClientTickets.map { mapClientTicket(it) }
                lastTicketId = availableClientTickets.last().id
            }
            // The signal goes out before the new list is emitted.
            events.emit(Any())
            ticketsState.emit(
                TicketsState(items)
            )
        }
    }

    override fun onRefresh() {
        fetchClientTickets(true)
    }

    override fun loadNextPage() {
        // Comparing with true also lets paging start when no job has ever been created.
        if (loadJob?.isActive != true) {
            fetchClientTickets(false)
        }
    }

    override fun didBecomeActive() {
        viewState.launch {
            // The first load waits 500 ms after activation, and a call made before an empty page
            // has been seen fetches from the current cursor.
            delay(500)
            fetchClientTickets()
        }
    }

    override fun showTimePicker() {
        router.openHistory(null)
    }

    override fun onIdSelected(id: Long) {
        router.openHistory(id)
    }

    override fun hideProgress() {
        // Emits the bare event signal from the IO dispatcher.
        viewState.launch(Dispatchers.IO) { events.emit(Any()) }
    }

    /**
     * Opens the create screen prefilled with the current filter, passing the tag list as
     * passengers.
     */
    override fun showError() {
        router.openCreateTicket(
            TicketDraft(
                pickupId = pickupAddressId,
                pickupName = originName,
                dropoffId = destinationId,
                dropoffName = destinationName,
                date = date,
                time = time,
                passengers = tags
            )
        )
    }

    override fun selectTime(id: Long) {
        viewState.launch {
            // Items are found by id. Only real tickets open the info screen, and the router call
            // is switched to the Main dispatcher.
            ticketsState.value.items.firstOrNull { it.id == id }?.let {
                if (it is TicketItem.Ticket) {
                    withContext(Dispatchers.Main) {
                        router.openTicketInfo(it.id, it.clientId)
                    }
                }
            }
        }
    }

    override fun onDateSet(year: Int, monthOfYear: Int, dayOfMonth: Int) {
        viewState.launch {
            // The picker month is zero-based, so a monthOfYear of 11 becomes month 12.
            date = LocalDate(year, monthOfYear + 1, dayOfMonth)
            // The date and time fields are set even if index 0 is not a draft, but the card update
            // and the refetch happen only for a draft.
            if (ticketsState.value.items[0] is TicketItem.Draft) {
                updateState((ticketsState.value.items[0] as TicketItem.Draft).copy(date = date!!.toString("dd MMMM")))
                fetchClientTickets(reset = true)
            }
        }
    }

    override fun onTimeSet(hourOfDay: Int, minuteOfHour: Int) {
        viewState.launch {
            time = LocalTime(hourOfDay, minuteOfHour)
            if (ticketsState.value.items[0] is TicketItem.Draft) {
                updateState((ticketsState.value.items[0] as TicketItem.Draft).copy(time = time!!.toString("HH:mm")))
                fetchClientTickets(reset = true)
            }
        }
    }

    override fun goBack() {
        Navigation.close(router)
    }

    override fun onAddressChosen(id: Long, addressName: String, type: Byte) {
        viewState.launch {
            if (ticketsState.value.items[0] is TicketItem.Draft) {
                updateState(
                    if (type.toInt() == 0) {
                        pickupAddressId = id
                        originName = addressName
                        (ticketsState.value.items[0] as TicketItem.Draft).copy(originName = addressName)
                    } else {
                        destinationId = id
                        destinationName = addressName
                        (ticketsState.value.items[0] as TicketItem.Draft).copy(destinationName = addressName)
                    }
                )
                fetchClientTickets(reset = true)
            }
        }
    }

    override fun onTagsSelected(tags: List<String>?) {
        viewState.launch {
            if (ticketsState.value.items[0] is TicketItem.Draft) {
                // null is stored too, which clears the tag filter and gives the draft null tags.
                this@ObnoBexInteractor.tags = tags
                updateState(
                    (ticketsState.value.items[0] as TicketItem.Draft).copy(
                        tags = tags?.run {
                            var passenger = false
                            var cargo = false
                            var pack = false
                            forEach {
                                when (it) {
                                    "Passenger" -> passenger = true
                                    "Cargo" -> cargo = true
                                    "Package" -> pack = true
                                }
                            }
                            Tags(
                                passenger, cargo, pack
                            )
                        }
                    )
                )
                fetchClientTickets(reset = true)
            }
        }
    }

    override fun onTagClick(type: Byte, action: ClickAction) {
        // Codes 0 and 1 both go to AddressClickJob with the code passed along, 2 goes to the date
        // job, 3 to the time job and 4 to the tags job. Any other code is ignored.
        when (type.toInt()) {
            0 -> viewState.launch { AddressClickJob(0, action, this@ObnoBexInteractor).run() }
            1 -> viewState.launch { AddressClickJob(1, action, this@ObnoBexInteractor).run() }
            2 -> viewState.launch { DateClickJob(action, this@ObnoBexInteractor).run() }
            3 -> viewState.launch { TimeClickJob(action, this@ObnoBexInteractor).run() }
            4 -> viewState.launch { TagsClickJob(action, this@ObnoBexInteractor).run() }
        }
    }
}
