/*
 * Reverse-geocodes a position on a new background thread per call and builds a WS_Address from the
 * first result's first address line and the position, then posts it to the main thread. create
 * takes a lambda and withCallback the interface.
 */
package app.driver.state

import android.location.Geocoder
import android.os.Handler
import android.os.Looper
import com.google.android.gms.maps.model.LatLng
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint

/**
 * The fallback when the server finds no address near a position: the device's geocoder names the place. The callback
 * runs on the main thread, and only when an address was found.
 */
class AddressFinder private constructor(private val callback: (WS_Address) -> Unit) {

    fun interface ValidateAddressCallback {
        fun onAddressValidated(address: WS_Address)
    }

    fun find(latLng: LatLng?) {
        // A null position returns at once, without starting a thread.
        latLng ?: return
        val context = Navigation.getAppContext()
        Thread {
            val found = try {
                @Suppress("DEPRECATION") Geocoder(context).getFromLocation(latLng.latitude, latLng.longitude, 1)
            } catch (e: Exception) {
                null
            }
            val line = found?.firstOrNull()?.getAddressLine(0) ?: return@Thread
            // The point stores longitude before latitude, matching the server's points.
            val point = WS_AddressPoint(WS_AddressPoint.Point(floatArrayOf(latLng.longitude.toFloat(), latLng.latitude.toFloat())), null)
            val address = WS_Address(line, point)
            Handler(Looper.getMainLooper()).post { callback(address) }
        }.start()
    }

    fun validate(latLng: LatLng?) = find(latLng)

    companion object {
        @JvmStatic
        fun create(callback: (WS_Address) -> Unit) = AddressFinder(callback)

        @JvmStatic
        fun withCallback(callback: ValidateAddressCallback) = AddressFinder(callback::onAddressValidated)
    }
}
