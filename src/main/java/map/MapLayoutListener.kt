package map

import android.view.View
import org.osmdroid.views.MapView
import ru.aldera.hivetaxidriverapp.ribs.maps.CommonMapView
import ru.aldera.hivetaxidriverapp.ribs.maps.OsmMapView

/** Reports the OSM map ready once its first layout is done. */
class MapLayoutListener(
    private val mapView: OsmMapView, private val callback: CommonMapView.OnMapReadyCallback2?
) : MapView.OnFirstLayoutListener {
    override fun onFirstLayout(v: View?, left: Int, top: Int, right: Int, bottom: Int) {
        callback?.onMapReady()
    }
}
