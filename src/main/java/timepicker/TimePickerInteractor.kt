/*
 * Holds the picker's hour and minute, starting from the given time or the current one. On confirm
 * it closes the sheet and then reports the pair to the callback.
 */
package timepicker

import app.sheet.BaseController
import org.joda.time.LocalTime
import ru.aldera.hivetaxidriverapp.ribs.timepicker.TimePickerRouter

/**
 * Starts at the given time (now without one).
 */
class TimePickerInteractor(override val title: String?, time: LocalTime?, private val callback: TimePickerCallback?) :
    BaseController(), TimePickerPresenter {

    interface TimePickerCallback {
        fun onTimeSet(hour: Int, minute: Int)
    }

    override var hour = (time ?: LocalTime.now()).hourOfDay
    override var minute = (time ?: LocalTime.now()).minuteOfHour
        /**
         * minute changes only through setMinutes, while hour is writable directly through the
         * presenter.
         */
        private set

    override fun setMinutes(minutes: Int) {
        minute = minutes
    }

    override fun onPositiveClick() {
        // The sheet is closed before the callback runs. With a null callback, confirm only closes
        // the sheet.
        dismiss()
        callback?.onTimeSet(hour, minute)
    }

    override fun dismiss() {
        requireRouter<TimePickerRouter>().shouldReattach()
    }
}
