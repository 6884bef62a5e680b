package by.bertel.berteldriver

import com.google.firebase.FirebaseApp
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Host stand-in (set in robolectric.properties): Android runs the manifest's FirebaseInitProvider before the
 * Application starts; Robolectric installs no content providers, so the default FirebaseApp is made here, as that
 * provider makes it, on its first use.
 */
@Implements(FirebaseApp::class)
class FirebaseInitShadow {
    companion object {
        @JvmStatic
        @Implementation
        fun getInstance(): FirebaseApp = FirebaseApp.getApps(RuntimeEnvironment.getApplication()).firstOrNull()
            ?: FirebaseApp.initializeApp(RuntimeEnvironment.getApplication())!!
    }
}
