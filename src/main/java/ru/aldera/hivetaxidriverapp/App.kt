/*
 * Holds the app-wide singleton that builds the dependency component, sets up crash reporting and
 * time handling at launch, and starts or stops the driver session. startDriver and stopDriver are
 * guarded by the companion's isRunning flag, so a repeated call does nothing. startDriver brings
 * up the foreground service, location provider, state manager, session repository and web socket,
 * then takes a wake lock; stopDriver tears these down and releases the lock. Both cast the
 * component to AppComponentImpl, so onCreate must have built it first.
 */
package ru.aldera.hivetaxidriverapp

import android.annotation.SuppressLint
import android.app.Application
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.os.PowerManager
import android.os.StrictMode
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import by.bertel.berteldriver.R
import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.Tracker
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.google.android.gms.security.ProviderInstaller
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.factories.AppComponent
import di.AppComponentImpl
import java.io.File
import net.danlew.android.joda.JodaTimeAndroid
import timber.log.Timber
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.domain.quanetro.MeterRegistry
import ru.aldera.hivetaxidriverapp.ribs.driverservice.DriverService
import app.theme.TimeUtils

class App : Application() {

    /**
     * Created and acquired in startDriver and released in stopDriver; it stays null if the power
     * service can't be obtained.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    private var analyticsTracker: Tracker? = null

    @JvmField
    var clientId: Long? = null

    /**
     * Built once in onCreate; every start and stop step casts it to AppComponentImpl, so a call
     * before onCreate fails at the cast.
     */
    private var component: AppComponent? = null

    /** Reports error-level log entries to Crashlytics. */
    private class CrashlyticsTree : Timber.Tree() {

        /**
         * Ignores every priority but 6. Without a throwable it builds a RuntimeException from the
         * message, prefixed by a tag line when a tag is given: tag "Net" and message "timeout"
         * record the text "TAG: Net\ntimeout".
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            if (priority != 6) {
                return
            }
            var throwable = t
            if (t == null) {
                val sb = StringBuilder()
                if (tag != null) {
                    sb.append("TAG: ")
                    sb.append(tag)
                    sb.append("\n")
                } else {
                    sb.append("")
                }
                sb.append(message)
                throwable = RuntimeException(sb.toString())
            }
            FirebaseCrashlytics.getInstance().recordException(throwable!!)
        }
    }

    init {
        // Set at construction, so the companion's instance exists before onCreate runs; the
        // companion's stopDriving and exit depend on it.
        instance = this
    }

    /**
     * When no organization package is known yet, it returns early and isRunning stays false, so a
     * later call can try again.
     */
    @SuppressLint("InvalidWakeLockTag")
    fun startDriver() {
        if (isRunning) {
            return
        }
        if ((component as AppComponentImpl).networkClient().centralLoginHelper.organizationPackage == null) {
            return
        }
        ContextCompat.startForegroundService(this, Intent(this, DriverService::class.java))
        val locationSource = (component as AppComponentImpl).preferences().getLocationSource()
        // Any value other than 0 or 1 is passed on as 2.
        val mode = if (locationSource == 0) 0 else if (locationSource == 1) 1 else 2
        (component as AppComponentImpl).locationService().startLocationProvider(mode.toByte())
        (component as AppComponentImpl).driverStateManager().start()
        (component as AppComponentImpl).getSessionRepository().start()
        (component as AppComponentImpl).networkClient().webSocket.connect()
        TimeUtils.start()
        val powerManager = getSystemService("power") as PowerManager?
        if (powerManager != null) {
            this.wakeLock = powerManager.newWakeLock(1, "EXAMPLE DRIVER LOCK")
        }
        val wakeLock = this.wakeLock
        if (wakeLock != null) {
            // The lock times out after 600000 ms, ten minutes, even if stopDriver never runs.
            wakeLock.acquire(600000L)
        }
        // Set only after every step has returned; an exception earlier leaves the flag false.
        isRunning = true
    }

    fun stopDriver() {
        if (!isRunning) {
            return
        }
        // Cleared before teardown, so a nested or repeated call returns at once.
        isRunning = false
        stopService(Intent(this, DriverService::class.java))
        Navigation.reset()
        NotificationManagerCompat.from(applicationContext).cancelAll()
        (component as AppComponentImpl).networkClient().webSocket.disconnect()
        (component as AppComponentImpl).networkClient().centralLoginHelper.reset()
        (component as AppComponentImpl).getSessionRepository().stop()
        (component as AppComponentImpl).getLocationRepository().clear()
        (component as AppComponentImpl).locationService().stopLocationProvider()
        (component as AppComponentImpl).driverStateManager().stop()
        TimeUtils.stop()
        // Release can throw when the lock is no longer held, for instance after its timeout; the
        // catch keeps that from breaking shutdown.
        try {
            val wakeLock = this.wakeLock
            if (wakeLock != null) {
                wakeLock.release()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getAppComponent(): AppComponent? {
        return component
    }

    /**
     * Non-null view of the component; it throws if read before onCreate has built it.
     */
    @get:JvmName("appComponentValue")
    val appComponent: AppComponent get() = component!!

    @get:JvmName("trackerValue")
    val tracker: Tracker get() = getTracker()!!

    fun startDriving() = startDriver()

    fun stopDriving() = stopDriver()

    /**
     * Synchronized so concurrent callers create at most one tracker, with exception reporting
     * turned on when it is made.
     */
    @Synchronized
    fun getTracker(): Tracker? {
        if (analyticsTracker == null) {
            val tracker = GoogleAnalytics.getInstance(this).newTracker("UA-00000000-0")
            analyticsTracker = tracker
            tracker.enableExceptionReporting(true)
        }
        return analyticsTracker
    }

    override fun onCreate() {
        // Lifts all thread-policy restrictions for the process before anything else runs.
        StrictMode.setThreadPolicy(StrictMode.ThreadPolicy.Builder().permitAll().build())
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The component is built before super.onCreate and before the early return below, so it
        // exists on every path that leaves onCreate.
        if (component == null) {
            val builder = AppComponentImpl.builder()
            builder.context(applicationContext)
            component = builder.build()
        }
        MeterRegistry.initialize()
        super.onCreate()
        val playServicesStatus = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this)
        // A Play services status other than 0 shows a toast, initialises only Joda time, stops the
        // driver and returns, which skips the provider install, the Crashlytics tree and the user
        // id.
        if (playServicesStatus != 0) {
            Toast.makeText(this, R.string.fg_error_google, 0).show()
        }
        if (playServicesStatus != 0) {
            JodaTimeAndroid.init(this)
            stopDriver()
            return
        }
        try {
            // Failures to update the security provider are only logged, and startup continues.
            ProviderInstaller.installIfNeeded(applicationContext)
        } catch (e: GooglePlayServicesNotAvailableException) {
            e.printStackTrace()
        } catch (e2: GooglePlayServicesRepairableException) {
            e2.printStackTrace()
        }
        if (Build.VERSION.SDK_INT >= 24) {
            // On API 24 and above, the VM policy is replaced with a default-built one.
            StrictMode.setVmPolicy(StrictMode.VmPolicy.Builder().build())
        }
        Timber.plant(CrashlyticsTree())
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Ties crash reports to the stored user id when one exists.
        val userId = (component as AppComponentImpl).getSettingsStore().getUserId()
        if (userId != null) {
            FirebaseCrashlytics.getInstance().setUserId(userId)
        }
        JodaTimeAndroid.init(this)
        // One-time removal of the cached zoom tables file.
        val sharedPreferences: SharedPreferences = getSharedPreferences("google_bug_154855417", 0)
        // The flag is written whether or not the file existed, so the delete is tried only on the
        // first launch that gets this far.
        if (!sharedPreferences.contains("fixed")) {
            File(filesDir, "ZoomTables.data").delete()
            sharedPreferences.edit().putBoolean("fixed", true).apply()
        }
    }

    companion object {
        lateinit var instance: App

        @JvmField
        var isRunning: Boolean = false

        val isServiceRunning: Boolean get() = isRunning

        /**
         * stopDriving and exit both route to the same stopDriver on the instance.
         */
        fun stopDriving() = instance.stopDriver()

        fun exit() = instance.stopDriver()
    }
}
