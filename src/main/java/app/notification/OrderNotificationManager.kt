/*
 * Builds and posts one notification per call. Tapping it opens MainActivity.
 */
package app.notification

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.Location
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import by.bertel.berteldriver.R
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

/** Posts the current order's notification (with the driver's last position) on the service's channel. */
class OrderNotificationManager(private val context: Context) {
    /**
     * Posting again with the same id replaces the earlier notification. id is also the
     * PendingIntent's request code, so different ids keep different pending intents.
     */
    fun showNotification(orderId: Long, location: Location?, text: String, id: Int) {
        val intent = Intent(context, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
        val notification = NotificationCompat.Builder(context, "by.bertel.berteldriver")
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(text)
            .setSubText(location?.let { "${it.latitude}, ${it.longitude}" })
            .setSmallIcon(R.drawable.ic_notification)
            .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_IMMUTABLE))
            .build()
        NotificationManagerCompat.from(context).notify(id, notification)
    }
}
