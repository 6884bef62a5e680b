/*
 * Exposes trip details as a nullable flow, refresh and dismiss actions, and a status byte.
 */
package app.trip

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import tripinfo.TripDetails

interface TripState : BaseContract {
    val stateFlow: Flow<TripDetails?>

    fun refresh()
    fun dismiss()

    val statusCode: Byte
}
