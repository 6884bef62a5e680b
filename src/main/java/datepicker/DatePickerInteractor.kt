/*
 * Holds the picked day for the date picker view and hands it to the callback on apply, closing the
 * picker first.
 */
package datepicker

import app.sheet.BaseController
import org.joda.time.LocalDate
import ru.aldera.hivetaxidriverapp.ribs.datepicker.DatePickerRouter

/**
 * Starts at the given date (today without one); dates from today to a year ahead can be picked.
 */
class DatePickerInteractor(date: LocalDate?, private val callback: DatePickerCallback?) : BaseController(), DatePickerViewModel {

    interface DatePickerCallback {
        fun onDateSet(year: Int, month: Int, dayOfMonth: Int)
    }

    private val today = LocalDate.now()
    /**
     * Both bounds are epoch milliseconds at local midnight: today, and the same day a year later.
     */
    override val minDate = today.toDate().time
    override val maxDate = today.plusYears(1).toDate().time
    override var year = (date ?: today).year
    /**
     * Joda months run 1 to 12; minus one gives DatePicker's 0 to 11, so March, 3, becomes 2.
     */
    override var month = (date ?: today).monthOfYear - 1
    override var dayOfMonth = (date ?: today).dayOfMonth

    override fun applyDate() {
        dismiss()
        callback?.onDateSet(year, month, dayOfMonth)
    }

    override fun dismiss() {
        requireRouter<DatePickerRouter>().shouldReattach()
    }
}
