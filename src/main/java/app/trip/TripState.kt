package app.trip

import app.sheet.BaseContract
import kotlinx.coroutines.flow.d_2
import tripinfo.TripDetails

interface TripState : BaseContract {
    /**
     * stateFlow carries nullable TripDetails, so every collector must handle a null value.
     */
    val stateFlow: d_2<TripDetails?>

    fun refresh()
    fun dismiss()

    val statusCode: Byte
}
