/*
 * Turns the location tracker's state stream into the GPS panel's flows and forwards the driver's
 * source choice to the tracker. Each flow calls getLocationFlow separately, and the
 * settings-backed properties read the tracker on every access, so nothing is cached here.
 */
package ru.aldera.hivetaxidriverapp.ribs.gpsdrawer

import app.location.LocationTracker
import app.sheet.BaseController
import app.state.AppState
import app.theme.TimeUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull

/**
 * The GPS panel's model: what the location tracker reports, and the driver's choice of source (0 GPS, 1 Google).
 */
class GpsDrawerInteractor(private val locationTracker: LocationTracker) : BaseController(), GpsDrawerViewModel {

    override val startTimeMillis: Long get() = locationTracker.getSettings().time
    override val locationSource: Byte get() = locationTracker.getSettings().priority

    /** The tracker fell back to GPS. */
    override val events: Flow<GpsDrawerEvent> = locationTracker.getLocationFlow()
        .filter { it is AppState.ProviderRestarted && it.priority.toInt() == 0 }
        .map { GpsDrawerEvent() }

    /**
     * Each fix yields a new GpsLocation built without arguments, so the flow signals that a fix
     * came, not where it was.
     */
    override val locationUpdates: Flow<GpsLocation> = locationTracker.getLocationFlow()
        .filter { it is AppState.NewLocation || it is AppState.GoodLocation }
        .map { GpsLocation() }

    /**
     * States with no status, such as NewLocation, are dropped by mapNotNull, so the panel keeps
     * its last status instead of blanking it.
     */
    override val statusUpdates: Flow<GpsStatus> = locationTracker.getLocationFlow().mapNotNull {
        when (it) {
            is AppState.GoodLocation -> GpsStatus.OK
            AppState.BadLocation -> GpsStatus.BAD_ACCURACY
            AppState.FakeGps -> GpsStatus.FAKE_GPS
            AppState.LocationLost, AppState.LocationError, AppState.LocationDisabled -> GpsStatus.ERROR
            else -> null
        }
    }

    override val timeText: Flow<String?> = TimeUtils.instance.timeStream.map { TimeUtils.instance.formatTimeOfDay(it) }

    override fun selectGpsSource() = locationTracker.setPriority(0)

    override fun selectGoogleSource() = locationTracker.setPriority(1)
}
