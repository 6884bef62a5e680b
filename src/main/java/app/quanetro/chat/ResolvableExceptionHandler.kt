/*
 * Launches the resolution intent of a resolvable Play services location-settings failure through
 * MainActivity's locationEnableLauncher, so the system dialog appears; on any other activity the
 * exception is dropped.
 */
package app.quanetro.chat

import androidx.activity.result.IntentSenderRequest
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.api.ResolvableApiException
import ru.aldera.hivetaxidriverapp.ribs.main.MainActivity

internal class ResolvableExceptionHandler(private val activity: AppCompatActivity) :
    (ResolvableApiException) -> Unit {
    override fun invoke(exception: ResolvableApiException) {
        if (activity is MainActivity) {
            activity.locationEnableLauncher
                .launch(IntentSenderRequest.Builder(exception.resolution).build())
        }
    }
}
