/*
 * Drives a screen for creating a ticket. It keeps the raw values sent to the server (address ids,
 * date, time, cost, tags, chosen car) in private fields, and a display-ready TicketModel in a
 * state flow. didBecomeActive must run first: it loads the car list and ticket cost in parallel
 * and only then sets the first model, and every picker callback and setter does nothing while that
 * model is still null. onAction turns each TicketState value into a router call that opens a
 * picker or dialog, or clears a field, and picker results come back through the callback
 * interfaces, updating both the field and the model. Submission sends the fields to PrinonoApi on
 * the IO dispatcher, then reports the new id to the listener and closes the screen on the main
 * thread.
 */
package ribs.hitchhikecreateticket.interactor

import app.config.AppConfig
import app.ticket.Tags
import app.ticket.TicketModel
import app.ticket.TicketState
import app.location.LocationTracker
import app.sheet.BaseController
import app.prinono.cars.PrinonoCarsPresenter.CarSelectedListener
import prinono.addresses.PrinonoAddressesInteractor.AddressCallback
import datepicker.DatePickerInteractor.DatePickerCallback
import timepicker.TimePickerInteractor.TimePickerCallback
import prinono.tickettags.TicketTagsPresenter.TicketTagsCallback
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.models.CarInfo
import ru.aldera.hivetaxidriverapp.ribs.driverplans.NumberFormatUtils
import ru.aldera.hivetaxidriverapp.ribs.hitchhikecreateticket.PrinonoCreateTicketRouter
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime

/**
 * Контроллер взаимодействия для создания заявки рейса
 */
class PrinonoCreateTicketInteractor(
    private val draft: TicketDraft?,
    private val listener: SelectionListener?,
    private val prinonoApi: PrinonoApi,
    private val config: AppConfig,
    private val locationMonitor: LocationTracker,
) : BaseController(),
    CheckChangeHandler,
    AddressCallback,
    DatePickerCallback,
    TimePickerCallback,
    CarSelectedListener,
    TicketTagsCallback {

    /**
     * Holds display strings only; it stays null until didBecomeActive finishes loading, which
     * gates all the callbacks below.
     */
    private val state: MutableStateFlow<TicketModel?> = MutableStateFlow(null)
    /**
     * The running submit coroutine, used to allow only one createTicket call at a time; it is
     * reset in finally.
     */
    private var job: Job? = null

    /**
     * Seeded from the draft; these fields, not the display model, are what createTicket sends.
     */
    private var pickupId: Long? = draft?.pickupId
    private var dropoffId: Long? = draft?.dropoffId
    private var date: LocalDate? = draft?.date
    private var time: LocalTime? = draft?.time
    private var passengerTypes: List<String>? = draft?.passengers
    /**
     * Filled only when the server returns zero or several cars; a single car goes straight to
     * selectedCar instead.
     */
    private var cars: List<CarInfo>? = null
    private var cost: BigDecimal? = draft?.cost
    private var selectedCar: CarInfo? = null

    private fun router(): PrinonoCreateTicketRouter = requireRouter()

    /**
     * Maps tag strings to three flags by exact match, e.g. ["Cargo"] gives Tags(false, true,
     * false); a null list yields null, so the model shows no tags.
     */
    private fun compileFlags(list: List<String>?): Tags? = list?.let {
        Tags(
            it.contains("Passenger"),
            it.contains("Cargo"),
            it.contains("Package"),
        )
    }

    /**
     * Ticket date-time: without a date today is taken, without a time midnight.
     */
    private fun ticketDateTime(): String {
        val localDate = date
        return if (localDate == null) {
            val localTime = time
            if (localTime == null) {
                // With neither date nor time set, the current moment is used, seconds included,
                // rather than midnight.
                LocalDateTime.now().toString()
            } else {
                LocalDate.now().toLocalDateTime(localTime).toString()
            }
        } else {
            // Joda's toString gives ISO-8601 text, so a date with no time becomes that date at
            // T00:00:00.000.
            localDate.toLocalDateTime(time ?: LocalTime(0, 0)).toString()
        }
    }

    override fun close() {
        Navigation.close(router())
    }

    override fun onAction(action: TicketState) {
        when (action) {
            // Address selection: origin
            TicketState.LoadingState -> locationMonitor.getSecondaryFix()?.let {
                // Index 0 marks the origin, and onAddressChosen reads the same value back as type
                // 0; without a secondary location fix the location error is shown instead.
                router().showAddressPicker(0, it)
            } ?: router().showLocationError()
            // Address selection: destination
            TicketState.ErrorState -> locationMonitor.getSecondaryFix()?.let {
                router().showAddressPicker(1, it)
            } ?: router().showLocationError()
            // Date selected
            TicketState.EmptyState -> router().showDatePicker(date)
            // Time selected
            TicketState.SuccessState -> router().showTimePicker(time)
            // Cost selected
            TicketState.CancelledState -> router().showCostDialog(cost?.toString())
            // Car show
            TicketState.IdleState -> cars?.let {
                // Does nothing while cars is null, which includes the case where the only car was
                // preselected.
                router().showCarsPicker(it)
            }
            // Tags show
            TicketState.SubmittingState -> router().showTicketTagsPicker(
                passengerTypes
            )
            // Tags clear
            TicketState.DraftState -> state.value?.let {
                // Clears both the displayed tags and the list sent on submit.
                state.value = it.copy(tags = null)
                passengerTypes = null
            }
            // Comment selected
            TicketState.ReadyState -> router().showCommentDialog(
                state.value?.comment
            )
            // Comment clear
            TicketState.ClosedState -> state.value?.let {
                // The comment lives only in the model, so clearing it here also drops it from the
                // submit request.
                state.value = it.copy(comment = null)
            }
            // Ticket submit, only one at a time
            TicketState.InitialState -> if (job?.isActive != true) {
                // A second tap while a request is active is ignored; job is nulled in finally, so
                // a failed request allows another attempt.
                job = viewState.launch(Dispatchers.IO) {
                    try {
                        // The comment is read from the display model at send time; every other
                        // argument comes from the fields.
                        val ticketId = prinonoApi.createTicket(
                            pickupId,
                            dropoffId,
                            ticketDateTime(),
                            cost,
                            passengerTypes,
                            state.value?.comment,
                            selectedCar,
                        )
                        // Listener and navigation run on the main thread; on an exception only the
                        // stack trace is printed and the screen stays open.
                        withContext(Dispatchers.Main) {
                            listener?.onIdSelected(ticketId)
                            Navigation.close(router())
                        }
                    } catch (caught: Exception) {
                        caught.printStackTrace()
                    } finally {
                        job = null
                    }
                }
            }
        }
    }

    override fun didBecomeActive() {
        viewState.launch(Dispatchers.IO) {
            try {
                // Both requests start together; a failure of either lands in the catch and leaves
                // state null, so the screen's callbacks stay inert.
                val carsResponse = async { prinonoApi.getCarsList() }
                val costResponse = async { prinonoApi.getTicketCost() }
                val response = carsResponse.await()
                val cost = costResponse.await()
                withContext(Dispatchers.Main) {
                    if (response != null && response.size == 1) { // если один то показываем сразу
                        selectedCar = response.first()
                    } else {
                        cars = response
                    }
                    // The model's text comes from the draft, not from the fields, so at this point
                    // it shows the prefilled values.
                    state.value = TicketModel(
                        draft?.pickupId,
                        draft?.pickupName,
                        draft?.dropoffId,
                        draft?.dropoffName,
                        draft?.date?.toString("dd MMMM"),
                        draft?.time?.toString("HH:mm"),
                        compileFlags(draft?.passengers),
                        selectedCar?.let {
                            "${it.brandName} ${it.modelName}"
                        },
                        draft?.cost?.let {
                            val utils = NumberFormatUtils
                            val formatIfNeeded =
                                utils.getNumberFormat(it)
                            val cost =
                                formatIfNeeded.format(it.setScale(2, RoundingMode.HALF_UP))
                            buildString {
                                append(cost)
                                // If the text ends with a separator and one digit, e.g. "150,5", a
                                // zero is appended to give "150,50"; the length check keeps index
                                // length-2 valid, and the configured currency follows after a
                                // space.
                                if (cost.length > 1 && (cost.toCharArray()[cost.length - 2] == ',' ||
                                        cost.toCharArray()[cost.length - 2] == '.')
                                ) {
                                    append("0")
                                }
                                config.currency?.let {
                                    append(" $it")
                                }
                            }
                        },
                        draft?.comment,
                        cost.cost.let {
                            val utils = NumberFormatUtils
                            val formatIfNeeded =
                                utils.getNumberFormat(it)
                            val ticketCost =
                                formatIfNeeded.format(it.setScale(2, RoundingMode.HALF_UP))
                            buildString {
                                append(ticketCost)
                                if (ticketCost.length > 1 && (ticketCost.toCharArray()[ticketCost.length - 2] == ',' ||
                                        ticketCost.toCharArray()[ticketCost.length - 2] == '.')
                                ) {
                                    append("0")
                                }
                                config.currency?.let {
                                    append(" $it")
                                }
                            }
                        }
                    )
                }
            } catch (caught: Exception) {
                caught.printStackTrace()
            }
        }
    }

    override fun onCarSelected(carInfo: CarInfo) {
        state.value?.let {
            // The car is kept for submit and shown as brand plus model.
            selectedCar = carInfo
            state.value = it.copy(
                car = "${carInfo.brandName} ${carInfo.modelName}"
            )
        }
    }

    override fun onAddressChosen(id: Long, addressName: String, type: Byte) {
        state.value?.let {
            // 0 matches the index passed to showAddressPicker for the origin; any other value sets
            // the destination.
            if (type == 0.toByte()) {
                pickupId = id
                state.value = it.copy(origin = addressName)
            } else {
                dropoffId = id
                state.value = it.copy(destination = addressName)
            }
        }
    }

    /**
     * Same flow as getStateFlow, exposed read-only.
     */
    override fun getState(): Flow<TicketModel?> = state

    override fun onDateSet(year: Int, month: Int, dayOfMonth: Int) {
        state.value?.let {
            // The +1 treats the incoming month as zero-based, so 0 becomes January, since Joda
            // months start at 1.
            date = LocalDate(year, month + 1, dayOfMonth)
            state.value = it.copy(
                date = date?.toString("dd MMMM")
            )
        }
    }

    override fun onTimeSet(hour: Int, minute: Int) {
        state.value?.let {
            // Stored for submit and shown as HH:mm, e.g. hour 9 and minute 5 become 09:05.
            time = LocalTime(hour, minute)
            state.value = it.copy(
                time = time?.toString("HH:mm")
            )
        }
    }

    override fun onTagsSelected(tags: List<String>?) {
        state.value?.let {
            // The raw list is kept for createTicket; the model only gets the three flags.
            passengerTypes = tags
            state.value = it.copy(tags = compileFlags(tags))
        }
    }

    fun setCostText(costValue: String) {
        state.value?.let {
            // Text that BigDecimal cannot parse, such as "12,5" with a comma, sets cost to null
            // and clears the shown cost.
            val newCost = try {
                BigDecimal(costValue)
            } catch (caught: NumberFormatException) {
                caught.printStackTrace()
                null
            }
            cost = newCost
            val text = newCost?.let {
                val utils = NumberFormatUtils
                val formatIfNeeded = utils.getNumberFormat(it)
                val cost =
                    formatIfNeeded.format(it.setScale(2, RoundingMode.HALF_UP))
                buildString {
                    append(cost)
                    if (cost.length > 1 && (cost.toCharArray()[cost.length - 2] == ',' ||
                            cost.toCharArray()[cost.length - 2] == '.')
                    ) {
                        append("0")
                    }
                    config.currency?.let {
                        append(" $it")
                    }
                }
            }
            state.value = it.copy(cost = text)
        }
    }

    /**
     * Gives callers write access to the same model that getState exposes.
     */
    fun getStateFlow(): MutableStateFlow<TicketModel?> = state

    fun setComment(comment: String) {
        state.value?.let {
            // An empty string is stored as null, so no comment is sent.
            state.value = it.copy(
                comment = comment.takeIf { text -> text.isNotEmpty() }
            )
        }
    }

    interface SelectionListener {
        /**
         * Receives the id returned by createTicket just before the screen closes.
         */
        fun onIdSelected(id: Long)
    }

    /**
     * Optional prefill; every value may be null, and the names are used only for the initial
     * display.
     */
    class TicketDraft(
        val pickupId: Long? = null,
        val pickupName: String? = null,
        val dropoffId: Long? = null,
        val dropoffName: String? = null,
        val date: LocalDate? = null,
        val time: LocalTime? = null,
        val passengers: List<String>? = null,
        val cost: BigDecimal? = null,
        val comment: String? = null,
    )
}
