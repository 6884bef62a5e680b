package datepicker

import app.sheet.BaseContract

/**
 * month is zero-based, as DatePicker has it.
 */
interface DatePickerViewModel : BaseContract {
    val minDate: Long
    val maxDate: Long
    var year: Int
    var month: Int
    var dayOfMonth: Int
    fun applyDate()
    fun dismiss()
}
