package ru.aldera.hivetaxidriverapp.ribs.maps

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.Polyline
import org.robolectric.RobolectricTestRunner
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** The orders screen's map, as the driver's map setting picks it, from the program's start. */
@RunWith(RobolectricTestRunner::class)
class FromStartMapTest {
    private val program = Program()

    @After
    fun tearDown() = program.stop()

    /** Home's orders button, then the map toggle: the map container shows the map the setting names. */
    private fun ordersMap(): View {
        program.tap(program.main.findViewById(R.id.cv_home_button_orders))
        program.await("order.view.apply")
        program.until { Navigation.hasRouter("OrdersRouter") }
        program.tap(program.views().last { it.id == R.id.iv_view_orders_map && it.isShown })
        val container = program.main.findViewById<FrameLayout>(R.id.fl_view_orders_map)
        program.until { container.isShown }
        return container.getChildAt(0)
    }

    @Test
    fun osmOrdersMapMarksTheFreeOrdersPickup() {
        program.component.settingsDriver().selectedMapName = "OSM"
        program.start()
        val map = ordersMap() as OsmMapView
        // Once laid out the map is ready and the screen marks its free orders again: one marker each.
        program.until { map.getMapView().isLayoutOccurred && map.getMapView().overlays.any { it is Marker && it.title == "Station" } }
        val marker = map.getMapView().overlays.filterIsInstance<Marker>().single { it.id == "502" }
        assertTrue(Math.abs(marker.position.latitude - 53.89) < 1e-6 && marker.title == "Station")
    }

    /** The free order's info, then its map button: the route map numbers the order's stops and draws the route once
     * (one line in the route's colour over its white border). */
    @Test
    fun osmOrderRouteShowsTheStopsAndTheRoute() {
        program.component.settingsDriver().selectedMapName = "OSM"
        program.start()
        program.tap(program.main.findViewById(R.id.cv_home_button_orders))
        program.until { program.views().any { it is TextView && it.isShown && it.text == "Station" } }
        program.tap("Station")
        program.until { program.views().any { it.id == R.id.iv_dialog_order_info_map && it.isShown } }
        program.tap(program.views().last { it.id == R.id.iv_dialog_order_info_map && it.isShown })
        program.until { Navigation.hasRouter("OrderRouteRouter") }
        program.until {
            program.views().filterIsInstance<OsmMapView>().lastOrNull()?.getMapView()?.overlays.orEmpty().let { o ->
                o.filterIsInstance<Marker>().map { it.title }.containsAll(listOf("Station", "Main St 1")) && o.any { it is Polyline }
            }
        }
        val lines = program.views().filterIsInstance<OsmMapView>().last().getMapView().overlays.filterIsInstance<Polyline>()
        assertEquals(2, lines.size)
        assertEquals(1, lines.count { it.outlinePaint.color == android.graphics.Color.WHITE })
    }

    @Test
    fun googleIsTheDefaultMap() {
        program.start()
        assertTrue(ordersMap().let { it is GoogleMapView && it.isShown })
    }
}
