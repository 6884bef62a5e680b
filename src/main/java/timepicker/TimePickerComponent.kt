/*
 * Declares the time picker's component and its builder. title, time and callback are all nullable.
 */
package timepicker

import app.sheet.ComponentProvider
import org.joda.time.LocalTime

interface TimePickerComponent : ComponentProvider<TimePickerInteractor> {
    interface Builder {
        fun title(title: String?): Builder
        fun time(time: LocalTime?): Builder
        fun callback(callback: TimePickerInteractor.TimePickerCallback?): Builder
        fun build(): TimePickerComponent
    }
}
