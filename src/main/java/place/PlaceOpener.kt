package place

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.driver.state.RouteStop

/** Opens a route point in the driver's navigator app (any app that handles a geo: link), through a chooser. */
object PlaceOpener {
    fun open(context: Context, place: RouteStop) {
        val uri = Uri.parse("geo:${place.lat},${place.lon}?q=${place.lat},${place.lon}(${Uri.encode(place.address ?: "")})")
        val intent = Intent.createChooser(Intent(Intent.ACTION_VIEW, uri), null)
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
