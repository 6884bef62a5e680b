package by.bertel.berteldriver

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Stand-in for the device's Google Play services (robolectric.properties applies it to every test and the start
 * command): Robolectric's device has none, so the availability check the app makes at start reports them present.
 */
@Implements(GoogleApiAvailability::class)
class PlayServicesShadow {
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = 0
}
