package ru.aldera.hivetaxidriverapp.ribs.driverservice

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder

import androidx.core.app.NotificationCompat

import di.AppComponentImpl

import by.bertel.berteldriver.R

import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity
import ru.aldera.hivetaxidriverapp.ribs.window.QuanetroWindow

/**
 * Foreground service that keeps the DriverServiceRouter registered in Navigation for its whole
 * lifetime and shows or hides the quanetro window when asked.
 */
class DriverService: Service() {

    private var quanetroWindow: QuanetroWindow? = null

    override fun onBind(intent: Intent?): IBinder? {
        return Binder()
    }

    override fun onCreate() {
        super.onCreate()
        Navigation.attach(
            DriverServiceRouter(
                ((application as App).appComponent as AppComponentImpl).driverServiceBuilder().build()
            ).apply {
                interactor.attachRouter(this)
                interactor.didBecomeActive()
            },
            true
        )
    }

    override fun onDestroy() {
        quanetroWindow?.dismiss()
        quanetroWindow = null
        // This name must match the key Navigation stores the router under when it is attached in
        // onCreate. If it does not match, the router outlives the service.
        Navigation.detachRouter("DriverServiceRouter")
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A sticky restart delivers a null intent. Both values then fall back (false and null), so
        // a restart always takes the notification branch.
        val enabledWindow = intent?.getBooleanExtra("enabledWindowTaximetr", false) ?: false
        val appIdParent = intent?.getStringExtra("appIdParent")
        // A start without appIdParent is a plain start. It posts the ongoing notification and
        // enters the foreground, and the window is left untouched.
        if(appIdParent == null){
            val intent = Intent(this, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT
            )

            val channelId = "by.bertel.berteldriver"
            val channelName = getString(R.string.app_name)
            // Channels exist only from API 26. On older versions NotificationCompat ignores
            // channelId.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val chan = NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_LOW)
                chan.enableLights(true)
                chan.lightColor = Color.RED
                chan.setShowBadge(true)
                chan.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
                val manager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager?
                if (manager != null) {
                    manager.createNotificationChannel(chan)
                }
            }

            val notification = NotificationCompat.Builder(applicationContext, channelId)
                .setContentTitle(resources.getString(R.string.app_name))
                .setSound(null)
                .setSmallIcon(by.bertel.berteldriver.R.drawable.ic_notification)
                .setContentIntent(pendingIntent)
                .build()

            // FLAG_NO_CLEAR stops "clear all" from removing the notification while the service
            // runs.
            notification.flags = notification.flags or Notification.FLAG_NO_CLEAR

            startForeground(1, notification)
        }else{
            if(enabledWindow){
                quanetroWindow?.dismiss()
                QuanetroWindow(this).also { quanetroWindow = it }.show(appIdParent)
            }else{
                // The window is dismissed only if one is held. The reference is then dropped, so a
                // repeated hide does nothing.
                quanetroWindow?.also { it.dismiss() }?.also { quanetroWindow = null }
            }
        }
        return START_STICKY
    }

}
