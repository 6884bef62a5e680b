/*
 * Dialog button that opens this app's system details settings page. It takes the package name from
 * Navigation's current activity and launches through the settingsLauncher of the MainActivity
 * given to the constructor; it does nothing when no activity is attached.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AppCompatActivity
import dialog.DialogListener
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

internal class OpenAppSettingsListener(
    private val activity: AppCompatActivity
) : DialogListener.ButtonCallback {

    /**
     * The cast requires the constructor's activity to be a MainActivity; showNeedPermissionsDialog
     * checks for this before creating the listener.
     */
    override fun onClick() {
        Navigation.getActivity()?.let {
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:${it.packageName}")
            )
            (activity as MainActivity).settingsLauncher.launch(intent)
        }
    }
}
