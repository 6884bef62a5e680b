package timepicker

/**
 * A parent implements this to open the time picker; the picker needs nothing from it.
 */
interface TimePickerComponentProvider {
    fun timePickerBuilder(): TimePickerComponent.Builder = TimePickerComponentImpl.Builder()
}
