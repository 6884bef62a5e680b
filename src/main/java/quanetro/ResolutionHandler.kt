/*
 * Turns a resolvable location-settings failure into an IntentSenderRequest launched through
 * MainActivity's locationEnableLauncher. For any other activity type it does nothing.
 */
package quanetro

import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.ResolvableApiException
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

internal class ResolutionHandler(private val activity: AppCompatActivity) : (ResolvableApiException) -> Unit {
    override fun invoke(e: ResolvableApiException) {
        if (activity is MainActivity) {
            activity.locationEnableLauncher.launch(IntentSenderRequest.Builder(e.resolution).build())
        }
    }
}
