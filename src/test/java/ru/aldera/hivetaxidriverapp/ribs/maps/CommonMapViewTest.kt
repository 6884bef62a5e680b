/*
 * Exercises CommonMapView.Builder against a real activity. It checks which map class each name
 * builds and how a style saved in the older preferences file is copied once into prefs_maps. It
 * checks how the style button cycles and toasts, and how navigation mode's auto-zoom timer and
 * speed-based zoom behave. style() reads key_map_style, where -1 means not set.
 */
package ru.aldera.hivetaxidriverapp.ribs.maps

import android.app.Activity
import android.app.Application
import android.content.Context
import android.view.MotionEvent
import by.bertel.berteldriver.R
import camera.CameraState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonMapViewTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * A fresh read on every call, so each assert sees the value the last click or build wrote.
     */
    private fun style() = activity.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).getInt("key_map_style", -1)

    @Test
    fun osmAndYandexGiveOsmAnyOtherNameGoogle() {
        assertTrue(CommonMapView.Builder("OSM").build(activity) is OsmMapView)
        assertTrue(CommonMapView.Builder("Yandex").build(activity) is OsmMapView)
        assertTrue(CommonMapView.Builder("Google").build(activity) is GoogleMapView)
    }

    @Test
    fun legacyStyleIsMigratedOnceAndTheStyleButtonCyclesAutoDayNight() {
        // Legacy style 1 is written, so the first build must copy it to key_map_style.
        activity.getSharedPreferences("com.aldera.hive.taxi.android.driver.mobile", Context.MODE_PRIVATE)
            .edit().putInt("StyleMapsGoogle", 1).apply()
        val map = CommonMapView.Builder("OSM").build(activity)
        assertEquals(1, style())
        val button = map.findViewById<android.view.View>(R.id.cv_map_osm_style)
        // From 1 a click gives 2 (night), and the next wraps to 0 (auto), so the values cycle 0,
        // 1, 2.
        button.performClick()
        assertEquals(2, style())
        assertEquals("Map style: night", ShadowToast.getTextOfLatestToast())
        button.performClick()
        assertEquals(0, style())
        assertEquals("Map style: auto", ShadowToast.getTextOfLatestToast())
        // A second build must keep 0, so the legacy 1 is not copied again.
        CommonMapView.Builder("OSM").build(activity)
        assertEquals(0, style())
    }

    @Test
    fun aTouchDownPausesNavigationAutoZoomAndLocateMeResumesIt() {
        val map = CommonMapView.Builder("OSM").setNavigationMode(true).build(activity) as OsmMapView
        // A move alone does not start the pause timer; only a down does.
        MapTouchListener(map)(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0f, 0f, 0))
        assertFalse(map.isZoomTimerActive)
        MapTouchListener(map)(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0))
        assertTrue(map.isZoomTimerActive)
        // refreshMap is the locate-me action; it stops the timer and with it the pause of
        // auto-zoom.
        map.refreshMap()
        assertFalse(map.isZoomTimerActive)
    }

    @Test
    fun navigationZoomsOutTheFasterTheDriverGoes() {
        val map = CommonMapView.Builder("OSM").setNavigationMode(true).build(activity) as OsmMapView
        map.showLocationPoint(CameraState(53.9, 27.56))
        // The first point gives a starting location. Then 45 and 75 are fed as speeds, and the
        // faster one must leave a smaller zoom level.
        map.showLocationPoint(CameraState(53.9001, 27.56, speed = 45f))
        val at45 = map.getMapView().zoomLevelDouble
        map.showLocationPoint(CameraState(53.9002, 27.56, speed = 75f))
        assertTrue(at45 > map.getMapView().zoomLevelDouble)
    }

    @Test
    fun unknownSavedStyleFallsBackToAuto() {
        // isMigrated true skips the copy, so the stored 5 is what gets read; being unknown, it is
        // reset to 0.
        activity.getSharedPreferences("prefs_maps", Context.MODE_PRIVATE).edit()
            .putBoolean("isMigrated", true).putInt("key_map_style", 5).apply()
        CommonMapView.Builder("Google").build(activity)
        assertEquals(0, style())
    }
}
