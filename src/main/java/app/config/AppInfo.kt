package app.config

import android.content.Context

/** The installed app's own package data. */
class AppInfo(private val context: Context) {
    fun getVersionName(): String = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
}
