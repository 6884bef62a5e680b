/*
 * Keeps a day, week or month date window, fetches history totals for it from MoneyApi and
 * publishes a formatted HistoryState for the view. Selecting a period, stepping back or forward
 * and becoming active all set or reuse the shared fields period, startDate and endDate, then call
 * loadHistory. loadHistory runs the request on the IO dispatcher and maps the response through
 * mapHistory. The window is half-open: endDate is the exclusive start of the next unit, so
 * stepping moves one bound onto the other. Each load cancels the one before it, and navigation
 * requests go to the HistoryRouter.
 */
package app.history

import app.config.AppConfig
import app.resources.DateTimeResources
import app.historyperiod.HistoryPeriodPresenter
import java.math.BigDecimal
import java.math.RoundingMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi
import ru.aldera.hivetaxidriverapp.data.network.rest.money.models.History
import ru.aldera.hivetaxidriverapp.ribs.history.HistoryRouter
import app.sheet.BaseController
import state.HistoryChartItem
import state.HistoryState
import app.theme.PriceFormatter
import util.StringUtils

/**
 * Period codes matched by onPeriodSelected, loadHistory, mapHistory and the two stepping methods.
 */
private const val PERIOD_DAY: Byte = 0
private const val PERIOD_WEEK: Byte = 1
private const val PERIOD_MONTH: Byte = 2

class HistoryInteractor(
    private val moneyApi: MoneyApi,
    private val config: AppConfig,
    private val dateTimeResources: DateTimeResources
) : BaseController(), HistoryPresenter, HistoryPeriodPresenter.OnPeriodSelectedCallback {

    /**
     * Stays null until the first successful load, and the view observes it through historyFlow.
     */
    val historyState: MutableStateFlow<HistoryState?> = MutableStateFlow(null)
    /**
     * The unbounded extra buffer means tryEmit never fails for lack of space; with no subscriber
     * the event is simply dropped.
     */
    private val refreshEvents = MutableSharedFlow<Any>(extraBufferCapacity = Int.MAX_VALUE)

    /**
     * Starts as PERIOD_DAY, which matches the initial window from today's midnight to tomorrow's
     * midnight.
     */
    private var period: Byte = 0
    private var startDate: LocalDateTime =
        DateTime.now().withTimeAtStartOfDay().toLocalDateTime()
    private var endDate: LocalDateTime = startDate.plusDays(1)

    override val historyFlow: Flow<HistoryState?>
        get() = historyState

    override fun getRefreshEvents(): Flow<Any> {
        return refreshEvents
    }

    /**
     * Builds display strings from the current period and window. It sorts history.items in place,
     * and the selected-index calculation below depends on that sorted order.
     */
    private fun mapHistory(history: History): HistoryState {

        val currencySymbol = config.currency

        val totalWithSymbol = PriceFormatter.format(history.total, currencySymbol)
        val total = totalWithSymbol
        val averageCost = history.ordersAmount
        val ordersTotal = history.ordersTotal
        val incomeBase = PriceFormatter.format(ordersTotal, currencySymbol)
        val commission = PriceFormatter.format(history.commissionTotal, currencySymbol)
        // Mileage is divided by 1000 and then rounded half up to one decimal place, so a quotient
        // of 12 becomes the text 12.0, and the next line trims that suffix.
        val mileage = BigDecimal((history.mileage / 1000).toDouble())
            .setScale(1, RoundingMode.HALF_UP)
            .toString()

        val mileageString = StringUtils.removeSuffix(StringUtils.removeSuffix(mileage, ".0"), ",0")

        // Day titles show today or the start date, week titles show a range, and month titles show
        // the month name with the year; any other period code falls into the month branch.
        val titleDate = when (period) {
            PERIOD_DAY -> if (startDate.isToday) "today" else StringUtils.removePrefix(
                startDate.toString("dd MMM yyyy"), "0"
            )

            // endDate is exclusive, so one day is taken off to show the week's last day: a window
            // from Monday the 3rd to Monday the 10th is titled 3 to 9.
            PERIOD_WEEK -> "${
                StringUtils.removePrefix(
                    startDate.toString("dd MMM yyyy"),
                    "0"
                )
            }" + " – " + "${
                StringUtils.removePrefix(
                    endDate.minusDays(1).toString("dd MMM yyyy"),
                    "0"
                )
            }"

            else -> "${dateTimeResources.monthName(startDate.monthOfYear)} ${
                startDate.toString(
                    "yyyy"
                )
            }"
        }

        // Items are sorted by the completedDt string. Chart labels use hour and minute for a day
        // window and day and month otherwise.
        val mappedItems = history.items?.apply { sortWith(compareBy { it.completedDt }) }
            ?.mapIndexed { index, item -> HistoryChartItem(index, item.ordersCost.toFloat(), LocalDateTime.parse(item.completedDt).toString(if (period == PERIOD_DAY) "HH:mm" else "dd.MM")) }

        // Chart position derived from the last item with a non-zero cost
        val selectedValue: Float = history.items?.run {
            // Walks backwards, and after previous() the cursor's nextIndex() is the index just
            // returned. The result is the last index with a positive cost, or -1 when no item has
            // one.
            val lastActiveIndex = with(listIterator(size)) {
                while (hasPrevious()) {
                    if (previous().ordersCost.toFloat() > 0) {
                        return@with nextIndex()
                    }
                }
                return@with -1
            }
            // With 24 items, a last active index of 23 gives 23, 0 gives 0, 5 gives 0 and 20 gives
            // 15. A non-empty list with no positive cost gives 0, and an empty list gives -1,
            // because 0 equals -1 + 1.
            if (size == lastActiveIndex + 1 || lastActiveIndex == 0) {
                lastActiveIndex.toFloat()
            } else if (lastActiveIndex <= 7) {
                0F
            } else {
                (lastActiveIndex - 5).toFloat()
            }
        } ?: 0F


        return HistoryState(
            totalBalance = total,
            averageCost = averageCost,
            incomeFromOrders = incomeBase,
            commission = commission,
            mileage = mileageString,
            dateTitle = titleDate,
            chartItems = mappedItems,
            selectedIndex = selectedValue,
        )
    }

    private val router get() = requireRouter<HistoryRouter>()
    /**
     * Compares only the date part with the current local date.
     */
    private val LocalDateTime.isToday: Boolean get() = LocalDate.now().compareTo(toLocalDate()) == 0

    /**
     * Kept so that a new load can cancel the one still running.
     */
    private var loadJob: Job? = null

    private fun loadHistory() {
        // Cancelling first, together with the isActive check below, stops a slower earlier
        // response from overwriting the state of a newer window.
        loadJob?.cancel()
        loadJob = viewState.launch(Dispatchers.IO) {
            // period, startDate and endDate are read when the coroutine runs, not when it is
            // launched. An unknown period ends the job without sending a request.
            val period: String = when (period) {
                PERIOD_DAY -> "Hours"
                PERIOD_WEEK, PERIOD_MONTH -> "Days"
                else -> return@launch
            }
            try {
                // Both bounds are sent as ISO-8601 local date-time text, and the end is exclusive.
                val startDate = startDate.toString()
                val endDate = endDate.toString()
                val history = moneyApi.getHistory(startDate, endDate, period)
                val mapped = mapHistory(history)
                if (isActive) historyState.value = mapped
            } catch (e: Exception) {
                // Failures are only logged, so historyState keeps its previous value.
                e.printStackTrace()
            }
        }
    }

    /**
     * The period is stored before it is checked, so an unknown code is still saved even though the
     * method returns without reloading.
     */
    override fun onPeriodSelected(period: Byte) {
        this.period = period
        when (period) {
            PERIOD_DAY -> {
                startDate = DateTime.now().withTimeAtStartOfDay().toLocalDateTime()
                endDate = startDate.plusDays(1)
            }

            PERIOD_WEEK -> {
                // Joda's dayOfWeek runs from 1 for Monday to 7 for Sunday, so on a Thursday (4)
                // this goes back 3 days to Monday.
                val week = LocalDateTime.now().let {
                    it.minusDays(it.dayOfWeek - 1)
                }
                // Rebuilt with hour and minute set to zero to drop the current time of day.
                startDate = LocalDateTime(
                    week.year,
                    week.monthOfYear,
                    week.dayOfMonth,
                    0,
                    0
                )
                endDate = startDate.plusWeeks(1)
            }

            PERIOD_MONTH -> {
                // The window starts on the first day of the current month at midnight and ends at
                // the first day of the next month.
                LocalDateTime.now().let {
                    startDate = LocalDateTime(
                        it.year,
                        it.monthOfYear,
                        1,
                        0,
                        0
                    )
                }
                endDate = startDate.plusMonths(1)
            }

            else -> return
        }
        // Signals getRefreshEvents subscribers before the new load starts.
        refreshEvents.tryEmit(Any())
        loadHistory()
    }

    override fun navigateUp() {
        Navigation.back(router)
    }

    override fun closeHistory() {
        // Opens the period selector rather than closing anything.
        router.openPeriodSelector()
    }

    override fun openDetails() {
        // averageCost holds history.ordersAmount, so details open only when that value is non-zero
        // or when no state has loaded yet, because null differs from 0.
        if (historyState.value?.averageCost != 0) router.openOrders(startDate, endDate)
    }

    /**
     * Moves the window back one unit by making the old start the new exclusive end. An unknown
     * period leaves the window unchanged, and loadHistory then returns without a request.
     */
    override fun showPrevious() {
        when (period) {
            PERIOD_DAY -> {
                endDate = startDate
                startDate = endDate.minusDays(1)
            }

            PERIOD_WEEK -> {
                endDate = startDate
                startDate = endDate.minusWeeks(1)
            }

            PERIOD_MONTH -> {
                endDate = startDate
                startDate = endDate.minusMonths(1)
            }
        }
        loadHistory()
    }

    override fun didBecomeActive() {
        loadHistory()
    }

    /**
     * Moves forward one unit but never past the current period. A day window stops once it starts
     * today, and a week or month window stops once it already ends after now.
     */
    override fun showNext() {
        when (period) {
            PERIOD_DAY -> {
                if (startDate.isToday) return
                startDate = endDate
                endDate = startDate.plusDays(1)
            }

            PERIOD_WEEK -> {
                // For the current week, endDate is next Monday's midnight, which is after now, so
                // that week is the last one reachable.
                if (endDate.isAfter(LocalDateTime.now())) return
                startDate = endDate
                endDate = startDate.plusWeeks(1)
            }

            PERIOD_MONTH -> {
                if (endDate.isAfter(LocalDateTime.now())) return
                startDate = endDate
                endDate = startDate.plusMonths(1)
            }

            else -> return
        }
        loadHistory()
    }
}
