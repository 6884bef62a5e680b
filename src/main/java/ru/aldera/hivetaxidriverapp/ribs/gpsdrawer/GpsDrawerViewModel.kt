/*
 * Gives the drawer view its start time and source byte, event, location, status and clock flows,
 * and the source-selection actions.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow

interface GpsDrawerViewModel : BaseContract {

    val startTimeMillis: Long
    val locationSource: Byte

    val events: Flow<GpsDrawerEvent>
    val locationUpdates: Flow<GpsLocation>
    val statusUpdates: Flow<GpsStatus>
    val timeText: Flow<String?>

    fun selectGpsSource()
    fun selectGoogleSource()
}
