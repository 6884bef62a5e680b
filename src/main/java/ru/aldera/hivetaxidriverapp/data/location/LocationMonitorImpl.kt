/*
 * Tracks device location through one active provider (GPS when priority is 0, fused otherwise)
 * plus a one-shot network provider that runs only until the first valid raw fix arrives. Fixes,
 * speed and provider status live in atomic references, and changes are reported both on the
 * HiveBus and through a shared flow of AppState. setPriority has to run first: it registers the
 * provider-change receiver, starts the chosen provider and starts a clock-driven checkState loop.
 * Provider callbacks pass fixes to restartLocationJob, and checkState looks for stale fixes,
 * counts failures and calls setPriority(null) to restart or swap providers. stopLocationProvider
 * undoes all of this.
 */
package ru.aldera.hivetaxidriverapp.data.location

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.provider.Settings
import androidx.core.content.ContextCompat
import app.location.FusedLocationProvider
import app.location.GpsLocationProvider
import app.location.LocationProvider
import app.location.LocationTracker
import app.location.NetworkLocationProvider
import app.state.AppState
import app.state.LocationSettings
import app.theme.TimeUtils
import camera.CameraState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.util.concurrent.atomic.AtomicReference
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationNewBad
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationProviderConnected
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationProviderRestart
import ru.aldera.hivetaxidriverapp.domain.bus.BusLocationStatus
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class LocationMonitorImpl(
    private val context: Context,
    internal val bus: HiveBus
) : LocationTracker {

    private val receiver = LocationReceiver()
    /**
     * A SupervisorJob keeps one failing child from cancelling its siblings or the scope, so
     * stopLocationProvider can cancel only the children and start again later in the same scope.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    /**
     * Holds the last valid fix from the one-shot network provider; getSecondaryFix reads it, and
     * the fallback job copies it into currentFix once lastLocation goes stale.
     */
    private val lastRawLocation = AtomicReference<Location?>()
    private val lastLocation = AtomicReference<Location?>()

    private val currentFix = AtomicReference<CameraState?>()

    override fun getPrimaryFix(): CameraState? =
        currentFix.get()

    override fun getSecondaryFix(): CameraState? =
        lastRawLocation.get()?.toFix()

    override fun getLatLng(): LatLng? =
        lastLocation.get()?.let { LatLng(it.latitude, it.longitude) }

    /**
     * Speed is cut to whole metres per second before converting, e.g. 10.7 m/s becomes 10, and 10
     * * 3600 / 1000 = 36 km/h.
     */
    override fun getSpeedKmh(): Int =
        currentSpeed.get().toInt() * 3600 / 1000

    private val currentSpeed = AtomicReference(0f)
    private var lastBearing: Float? = null

    /**
     * A time of 0 means the status has not been stamped yet; checkState stamps it with the wall
     * clock on its first tick.
     */
    private val locationStatus = AtomicReference(LocationSettings(0L, 0, 0, 0, 1))
    override fun getSettings(): LocationSettings =
        locationStatus.get()

    private var locationJob: Job? = null
    private var clockJob: Job? = null
    internal var fallbackJob: Job? = null
    internal var recheckJob: Job? = null

    private var tickCounter = 0

    internal var fusedProvider: NetworkLocationProvider? = null
    private var activeProvider: LocationProvider? = null
    private var providerType: Byte = 0

    /**
     * With an unbounded extra buffer, tryEmit never fails for lack of room and emit never
     * suspends, so callbacks and the receiver can emit without blocking.
     */
    val eventFlow = MutableSharedFlow<AppState>(extraBufferCapacity = Int.MAX_VALUE)
    override fun getLocationFlow(): SharedFlow<AppState> =
        eventFlow

    // проверка доступности локации на устройстве
    override fun isActive(): Boolean {
            // Below API 28 the secure LOCATION_MODE setting is read, because
            // LocationManager.isLocationEnabled only exists from API 28.
            if (Build.VERSION.SDK_INT < 28) {
                return Settings.Secure.getInt(
                    context.contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                ) != Settings.Secure.LOCATION_MODE_OFF
            }
            val gpsStatus = context.getSystemService(Context.LOCATION_SERVICE)
            return if (gpsStatus is LocationManager) {
                gpsStatus.isLocationEnabled
            } else false
    }

    override fun stopLocationProvider() {
        // This must follow a setPriority call, since Android throws IllegalArgumentException when
        // unregistering a receiver that is not registered.
        context.unregisterReceiver(receiver)
        activeProvider?.stop()
        activeProvider = null
        fusedProvider?.stop()
        fusedProvider = null
        fallbackJob?.cancel()
        fallbackJob = null
        recheckJob?.cancel()
        recheckJob = null
        // This also cancels clockJob and locationJob, which run in this scope; the scope stays usable for the next start.
        scope.coroutineContext.cancelChildren()

        // Clearing the fixes lets the next setPriority start the one-shot network provider again,
        // because it only starts while lastRawLocation and fusedProvider are both null.
        currentFix.set(null)
        lastLocation.set(null)
        lastRawLocation.set(null)
        currentSpeed.set(0f)
        tickCounter = 0
    }

    override fun isLocationAllowed(): Boolean {
            // Above API 28 only the background permission is checked; on 28 and below the fine
            // permission is checked.
            val perm = if (Build.VERSION.SDK_INT > 28)
                Manifest.permission.ACCESS_BACKGROUND_LOCATION else Manifest.permission.ACCESS_FINE_LOCATION
            return ContextCompat.checkSelfPermission(context, perm) ==
                    PackageManager.PERMISSION_GRANTED
    }

    override fun setPriority(priority: Byte?) {
        context.registerReceiver(receiver, IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION))
        // The one-shot network provider is created only when no raw fix exists yet and none is
        // already running. processLocation stops it after its first delivery.
        if (lastRawLocation.get() == null && fusedProvider == null) {
            val networkLocationProvider = NetworkLocationProvider(
                context,
                NonNullLocationHandler(this),
                { location -> restartLocationJob(location) }
            )
            scope.launch(Dispatchers.Main) {
                initNetworkLocation(networkLocationProvider)
            }
            fusedProvider = networkLocationProvider
        }
        // A null priority, as sent by checkState, keeps the stored mode and only restarts or swaps
        // the provider.
        if (priority != null) {
            providerType = priority
        }

        // 2 — автоматический выбор: переключаемся между провайдерами 0 и 1
        val targetPriority: Byte = when (providerType.toInt()) {
            // In mode 2 each call flips the priority: a stored priority of 0 gives 1, and anything
            // else gives 0. So every restart from checkState alternates between GPS and fused.
            2 ->
                if (locationStatus.get().priority.toInt() == 0) 1.toByte() else 0.toByte()

            else -> providerType
        }
        locationStatus.set(
            locationStatus.get().copy(
                priority = targetPriority
            )
        )
        val newProvider = if (targetPriority.toInt() == 0)
            GpsLocationProvider(context,
                { loc ->
                    bus.post(BusLocationProviderConnected(loc))
                    eventFlow.tryEmit(AppState.ProviderConnected(0, loc?.toFix()))
                },
                { loc ->
                    restartLocationJob(loc)
                })
        else
            FusedLocationProvider(context,
                { loc ->
                    bus.post(BusLocationProviderConnected(loc))
                    eventFlow.tryEmit(AppState.ProviderConnected(1, loc?.toFix()))
                },
                { loc ->
                    restartLocationJob(loc)
                })
        // The old provider is stopped only after the restart is announced, and before the new one
        // takes its place.
        if (activeProvider != null) {
            bus.post(BusLocationProviderRestart(targetPriority))
            eventFlow.tryEmit(AppState.ProviderRestarted(targetPriority))
            activeProvider!!.stop()
        }

        newProvider.start()
        activeProvider = newProvider
        clockJob?.cancel()
        clockJob = null
        // The previous clock subscription is cancelled first, so repeated calls never leave two
        // checkState loops running.
        clockJob = TimeUtils.instance.timeStream.onEach { checkState() }.launchIn(scope)
    }

    override fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
        // A one-element array receives only the distance in metres; the bearings are written only
        // when the array is longer.
        val results = FloatArray(1)
        Location.distanceBetween(lat1, lng1, lat2, lng2, results)
        return results[0]
    }

    internal val lastLocationRef get() = lastLocation
    internal val lastRawLocationRef get() = lastRawLocation
    internal val currentFixRef get() = currentFix
    internal val speedRef get() = currentSpeed
    internal fun convertLocation(location: Location) = location.toFix()
    internal fun smoothBearing(previous: Location, location: Location) = previous.smoothed(location)
    internal fun isValidLocation(location: Location?) = location.isValid()

    private fun Location.toFix(): CameraState {
        return CameraState(latitude, longitude, time, speed, bearing)
    }

    /**
     * The bearing updates only after moving at least 3 m. For example, a 1 m step keeps the
     * previous bearing, which avoids jitter from bearingTo over tiny distances. The first call
     * always takes the new bearing.
     */
    private fun Location.smoothed(location: Location): Float {
        val bearing = lastBearing
        var newBearing = bearingTo(location)
        if (bearing == null || distanceTo(location) >= 3f) {
            lastBearing = newBearing
        } else {
            newBearing = bearing
        }
        return newBearing
    }

    internal suspend fun checkState() {
        val status = locationStatus.get()
        if (status.time == 0L) locationStatus.set(status.copy(time = System.currentTimeMillis()))
        // The counter is checked before it is incremented, so the first check falls on the sixth
        // tick. After that a check happens every fifth tick, because the reset to 0 is followed by
        // the increment below.
        if (tickCounter == 5) {
            tickCounter = 0
            // проверка не устарела ли локация
            val localLocation = lastLocation.get()
            // A fix is stale when none is held, or when it is more than 10 000 ms older than the
            // TimeUtils clock.
            if (localLocation == null ||
                TimeUtils.instance.timeMillis - localLocation.time > 10_000
            ) {
                // The null checks make both jobs start once per outage; a later fresh check
                // cancels and clears them.
                if (recheckJob == null) recheckJob = scope.launch {
                    bus.post(BusLocationStatus(this@LocationMonitorImpl.isActive()))
                }

                if (fallbackJob == null) {
                    fallbackJob = scope.launch {
                        lastRawLocation.get()?.let { currentFix.set(it.toFix()) }
                    }
                }
                lastLocation.set(null)
                currentSpeed.set(0f)

                val newEvents = status
                var gpsError = newEvents.otherCount
                var networkError = newEvents.priorityOneCount
                // When the current priority is 1, otherCount grows, otherwise priorityOneCount
                // does; count grows on every stale check.
                if (newEvents.priority.toInt() == 1) gpsError++
                else networkError++

                locationStatus.set(
                    newEvents.copy(
                        count = newEvents.count + 1,
                        otherCount = gpsError,
                        priorityOneCount = networkError
                    )
                )

                eventFlow.emit(AppState.LocationLost)
                bus.post(BusLocationNewBad())
                // setPriority is called on the main thread, the same as initNetworkLocation,
                // because the providers it creates and starts are used there.
                withContext(Dispatchers.Main) {
                    setPriority(null)
                }
            } else {
                fallbackJob?.cancel()
                fallbackJob = null
                recheckJob?.cancel()
                recheckJob = null
            }
        }
        tickCounter++
    }

    override fun getLastLocation(): Location? {
        return lastLocation.get()
    }

    /**
     * A fix is accepted only if both coordinates are non-zero, its accuracy is at most 100 m and
     * it is not the same object as the current lastLocation.
     */
    private fun Location?.isValid(): Boolean =
        this != null && latitude != 0.0 && longitude != 0.0 && accuracy <= 100f && this != lastLocation.get()

    internal fun processLocation(location: Location) {
        scope.launch(Dispatchers.IO) {
            if (location.isValid()) lastRawLocation.set(location)
            // The network provider is stopped after its first delivery whether or not that fix was
            // valid.
            fusedProvider?.stop()
            fusedProvider = null
        }
    }

    internal fun restartLocationJob(location: Location?) {
        // Only the latest fix is processed: a pending job for an older fix is cancelled first.
        locationJob?.cancel()
        // onLocationChanged posts the fix (new, fake, bad or good) and stores a good one.
        locationJob = scope.launch(Dispatchers.IO) { onLocationChanged(this@LocationMonitorImpl, location) }
    }

    inner class LocationReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            scope.launch {
                val isLocationEnabled = this@LocationMonitorImpl.isActive()
                bus.post(BusLocationStatus(isLocationEnabled))
                eventFlow.emit(if (isLocationEnabled) AppState.DialogLocationDisabled else AppState.LocationDisabled)
                // A held location is dropped and reported lost only when location is switched off.
                if (lastLocation.get() != null) {
                    if (!isLocationEnabled) {
                        lastLocation.set(null)
                        bus.post(BusLocationNewBad())
                        eventFlow.emit(AppState.LocationLost)
                    }
                }
            }
        }
    }
}
