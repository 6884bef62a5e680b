/*
 * What the time picker view reads and calls: title, hour, minute, confirm and dismiss.
 */
package timepicker

import app.sheet.BaseContract

interface TimePickerPresenter : BaseContract {
    val title: String?
    var hour: Int
    val minute: Int
    fun setMinutes(minutes: Int)
    fun onPositiveClick()
    fun dismiss()
}
