package place

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.driver.state.RouteStop
import ru.aldera.hivetaxidriverapp.App

/** Opens a route point in the navigator app the driver chose in settings when it is installed, else through a chooser of the apps that handle a geo: link. */
object PlaceOpener {
    fun open(context: Context, place: RouteStop) {
        val uri = Uri.parse("geo:${place.lat},${place.lon}?q=${place.lat},${place.lon}(${Uri.encode(place.address ?: "")})")
        val navigator = App.instance.appComponent.settingsDriver().navigatorApp
        val view = Intent(Intent.ACTION_VIEW, uri)
        val intent = if (navigator.debuggable) view.setPackage(navigator.packageName) else Intent.createChooser(view, null)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
