/*
 * Immutable value that pairs an address name with its map coordinate.
 */
package app.mapmodel

import com.google.android.gms.maps.model.LatLng

data class AddressMarkerModel(val addressName: String, val latLng: LatLng)
