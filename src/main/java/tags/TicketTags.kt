package tags

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.ribs.stoplist.StopListView

/** What the forbidden-apps screen shows and sends: the installed forbidden packages, stop and exit. */
interface TicketTags : BaseContract {
    val stopSet: Flow<Set<String>?>
    fun onStop()
    fun onClose()
}

/** A row's settings link: opens the system page of that app, where the driver can remove it. */
class TagClickListener(private val packageName: String, private val view: StopListView) : View.OnClickListener {
    override fun onClick(v: View) {
        view.context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
