package ru.aldera.hivetaxidriverapp.utils

import android.app.Activity
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * In-app update through Google Play. Mode is the Play update type: 0 flexible (downloads in the background, then
 * the listener offers to install), 1 immediate (the forced update).
 */
class UpdateManager private constructor(private val activity: Activity) {

    private val appUpdateManager = AppUpdateManagerFactory.create(activity)
    private var mode = 0
    private var listener: (() -> Unit)? = null
    private val installListener = InstallStateUpdatedListener { state ->
        if (state.installStatus() == InstallStatus.DOWNLOADED) listener?.invoke()
    }

    fun setMode(mode: Int) { this.mode = mode }

    fun setListener(listener: () -> Unit) { this.listener = listener }

    fun check() {
        appUpdateManager.registerListener(installListener)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) listener?.invoke()
            else if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && info.isUpdateTypeAllowed(mode))
                appUpdateManager.startUpdateFlowForResult(info, activity, AppUpdateOptions.defaultOptions(mode), REQUEST_CODE)
        }
    }

    fun completeUpdate() { appUpdateManager.completeUpdate() }

    companion object {
        private const val REQUEST_CODE = 530
        private var instance: UpdateManager? = null

        /** One manager per activity: the last one asked for is kept. */
        @JvmStatic fun getInstance(activity: Activity): UpdateManager =
            instance?.takeIf { it.activity === activity } ?: UpdateManager(activity).also {
                // unregisterReceiver throws when the old receiver is no longer registered (a manager of an earlier
                // application), so the error is only logged.
                try { instance?.let { old -> old.appUpdateManager.unregisterListener(old.installListener) } }
                catch (e: IllegalArgumentException) { e.printStackTrace() }
                instance = it
            }

        fun completeUpdate() { instance?.completeUpdate() }
    }
}
