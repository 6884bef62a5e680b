/*
 * onPeriodSelected defaults to onPeriodChosen, so implementers only have to write onPeriodChosen.
 */
package app.historyperiod

import app.sheet.BaseContract

interface HistoryPeriodView : BaseContract {
    fun onDismiss()
    fun onPeriodChosen(period: Byte)

    fun onPeriodSelected(period: Byte) = onPeriodChosen(period)
}
