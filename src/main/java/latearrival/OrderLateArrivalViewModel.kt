/*
 * What the late-arrival sheet's view calls: report minutes late, or dismiss.
 */
package latearrival

import app.sheet.BaseContract

interface OrderLateArrivalViewModel : BaseContract {
    fun setLateMinutes(minutes: Int)
    fun dismiss()
}
