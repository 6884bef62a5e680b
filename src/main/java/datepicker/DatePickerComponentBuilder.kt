package datepicker

/**
 * A parent implements this to open the date picker; the picker needs nothing from it.
 */
interface DatePickerComponentBuilder {
    fun datePickerBuilder(): DatePickerComponent.Builder = DatePickerComponentImpl.Builder()
}
