/*
 * Dialog button that tries to open the system developer settings, prints and ignores any failure,
 * and then exits the app through the given MainRouter in either case.
 */
package ru.aldera.hivetaxidriverapp.ribs.main

import android.content.Context
import android.content.Intent
import dialog.DialogListener

internal class OpenDevSettingsListener(
    private val context: Context,
    private val router: MainRouter
) : DialogListener.ButtonCallback {

    override fun onClick() {
        try {
            context.startActivity(Intent(android.provider.Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        router.exitApp()
    }
}
