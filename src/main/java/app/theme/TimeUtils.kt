/*
 * Keeps a local clock seeded from a server timestamp. sync parses an ISO string, stores its millis
 * and zone, and on the first call starts a once-per-second Timer. The Timer's task adds 1000 ms
 * and publishes the value on a StateFlow. On a tick with no pending job, the task launches a
 * coroutine that after a minute replaces the timer and calls WSSessionTime.request(), so the clock
 * is re-timed periodically. The clock formatters read the shared timeMillis and timeZone, the
 * DateTime formatters use the zone carried by their argument, and stop cancels both the job and
 * the timer.
 */
package app.theme

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSSessionTime
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import kotlin.math.roundToInt

object TimeUtils {

    /**
     * Exposes the object as a static field for Java callers.
     */
    @JvmField val instance: TimeUtils = this

    private var job: Job? = null

    private var timer: Timer? = null
    /**
     * Starts at device time until sync overwrites it; afterwards the timer thread advances it.
     */
    var timeMillis = System.currentTimeMillis()
        private set
    var timeZone: DateTimeZone = DateTime().zone
        private set

    /**
     * Each tick pushes the new millis here, and collectors see only the latest value.
     */
    private val timeState = MutableStateFlow(timeMillis)
    @get:JvmName("timeFlow") val timeStream: Flow<Long> = timeState
    fun getTimeStream() = timeStream

    fun now() = timeMillis
    fun timeMillis() = now()
    fun currentTimeMillis() = now()


    private fun startTimer(): Timer {
        // Creates a non-daemon timer whose first tick runs immediately and then repeats every 1000
        // ms.
        return Timer(false).apply {
            schedule(TimeTickTask(), 0, 1000)
        }
    }

    fun formatDurationMinutes(doubleDuration: Double, timeStep: Int): String {

        // Rounds the duration, then scales it by 60 over timeStep using integer division. With
        // 125.4 and step 60 this gives 125, which becomes "2:05".
        val time = doubleDuration.roundToInt() * 60 / timeStep
        // Any result below one, including zero and negatives, collapses to "0".
        if (time < 1) return "0"

        val h = time / 60
        val m = if (h > 0) time % 60 else time

        val sb = StringBuilder()
        if (h > 0) {
            sb.append(h).append(":")
            if (m < 10 && h > 0) sb.append("0")
        }
        sb.append(m)

        return sb.toString()
    }

    fun parseDateTime2(time: String): DateTime {
        // withOffsetParsed keeps the offset written in the string as the DateTime zone, and sync
        // stores that zone.
        return ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(time)
    }

    // ISO-8601 timestamp with a colon inside the zone offset
    fun formatIsoTime(): String {

        // The Z pattern prints the offset as four digits without a colon, such as +0300.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZZZ", Locale.getDefault())
        dateFormat.timeZone = timeZone.toTimeZone()

        // The last two characters are the offset minutes, so inserting a colon turns +0300 into
        // +03:00.
        return dateFormat.format(timeMillis).let { dd ->
            val ss = dd.substring(0, dd.length - 2) + ":" + dd.substring(dd.length - 2)
            ss
        }
    }

    fun formatMonthDayTime(orderTime: DateTime): String {

        val orderCalendar = GregorianCalendar()
        // The calendar takes the order's own zone, so day, hour and minute come out in that zone
        // and not the device's.
        orderCalendar.timeZone = orderTime.zone.toTimeZone()
        orderCalendar.timeInMillis = orderTime.millis

        val dateFormat = SimpleDateFormat("MMM", Locale.getDefault())
        dateFormat.timeZone = orderTime.zone.toTimeZone()
        val date = Date()
        date.time = orderTime.millis

        val currentMonthStr = dateFormat.format(date)

        // Gives day, abbreviated month and 24-hour time, for example "5 Mar 09:07" in an English
        // locale.
        return String.format(
            "%d %s %02d:%02d",
            orderCalendar.get(Calendar.DAY_OF_MONTH),
            currentMonthStr,
            orderCalendar.get(Calendar.HOUR_OF_DAY),
            orderCalendar.get(Calendar.MINUTE)
        )
    }

    fun formatMinutesClock(minutes: Int): String {

        // Hours are not wrapped at 24, so 125 gives "02:05" and 1500 gives "25:00".
        val h = minutes / 60
        val m = minutes % 60

        return String.format("%02d:%02d", h, m)
    }

    fun formatStoredDateTime(): String? {
        val dateFormat: DateFormat = SimpleDateFormat("dd MMM HH:mm:ss", Locale.getDefault())
        dateFormat.timeZone = timeZone.toTimeZone()
        // A clock value of zero shows "--" instead of the epoch.
        return if (timeMillis == 0L) "--" else dateFormat.format(timeMillis)
    }

    fun formatDateTime(time: Long): String? {
        val dateFormat: DateFormat = SimpleDateFormat("dd MMM HH:mm:ss", Locale.getDefault())
        dateFormat.timeZone = timeZone.toTimeZone()
        return if (time == 0L) "--" else dateFormat.format(time)
    }

    fun formatTimeOfDay(time: Long): String? {
        val dateFormat: DateFormat = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        dateFormat.timeZone = timeZone.toTimeZone()
        // Unlike formatDateTime, a zero time gives null here rather than "--".
        return if (time == 0L) null else dateFormat.format(time)
    }

    fun formatHourMinute(orderTime: DateTime): String {

        val orderCalendar = GregorianCalendar()
        orderCalendar.timeZone = orderTime.zone.toTimeZone()
        orderCalendar.timeInMillis = orderTime.millis

        val hh = orderCalendar.get(Calendar.HOUR_OF_DAY)
        val mm = orderCalendar.get(Calendar.MINUTE)

        return String.format("%02d:%02d", hh, mm)
    }

    /**
     * Only the first sync creates a timer. Later syncs overwrite the clock, and the running timer
     * keeps ticking from the new value.
     */
    fun sync(time: String) {
        parseDateTime2(time).let {
            timeZone = it.zone
            timeMillis = it.millis

            if (timer == null) {
                timer = startTimer()
            }
        }
    }

    /** Seconds as "mm:ss" (minutes not wrapped). */
    fun formatSeconds(seconds: Int) = formatMinutesClock(seconds)
    fun formatTime(seconds: Int) = formatSeconds(seconds)
    /**
     * The Long is narrowed with toInt before formatting.
     */
    fun forViewTwo(seconds: Long) = formatSeconds(seconds.toInt())

    fun start() = restartTimer()

    /**
     * Always cancels and replaces the timer, because a cancelled Timer cannot be scheduled again;
     * unlike sync, it does not check for an existing one.
     */
    fun restartTimer() {
        timer?.cancel()
        timer = startTimer()
    }

    fun stop() {
        // Child coroutines are cancelled first, then the job, then the timer. Clearing both fields
        // lets a later start or sync begin fresh.
        job?.children?.forEach { it.cancel(null) }
        job?.cancel()
        job = null

        timer?.cancel()
        timer = null
    }

    private class TimeTickTask: TimerTask() {

        override fun run() {
            // Runs on the Timer thread and changes the object's shared state.
            timeMillis += 1000
            timeState.value = timeMillis

            // after a minute the ticker is restarted and the server time requested again
            if (job == null) {
                // The null check keeps at most one re-sync coroutine pending; it clears job at its
                // end so a later tick can schedule the next one.
                job = CoroutineScope(Dispatchers.Default).launch {
                    delay(60_000)
                    timer?.cancel()
                    timer = null

                    // The new timer ticks at once, so the clock keeps advancing after the old one
                    // is cancelled.
                    timer = startTimer()

                    WSSessionTime.request()

                    // cancel only marks the coroutine; with no suspension after it, job = null
                    // still runs.
                    cancel()
                    job = null
                }
                job!!.start()
            }

        }
    }
}
