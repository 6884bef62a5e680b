/*
 * Declares the date picker's component and its builder, which takes an optional start date and
 * callback.
 */
package datepicker

import app.sheet.ComponentProvider
import org.joda.time.LocalDate

interface DatePickerComponent : ComponentProvider<DatePickerInteractor> {
    interface Builder {
        fun date(date: LocalDate?): Builder
        fun callback(callback: DatePickerInteractor.DatePickerCallback?): Builder
        fun build(): DatePickerComponent
    }
}
