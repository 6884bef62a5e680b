/*
 * Contract for choosing an address. It exposes the nearest address and the candidate list as
 * flows, holds the search text and the current selection, and accepts search, map and selection
 * commands.
 */
package app.chooseaddress

import camera.CameraState
import app.sheet.BaseContract
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

interface ChooseAddressInput : BaseContract {
    fun observeNearestAddress(): Flow<WS_Address>
    fun reset()
    fun observeAddressList(): Flow<List<WS_Address>>
    fun showMapLocation(latLng: LatLng)
    val addressText: String?
    val selectedPlace: CameraState?
    val searchText: String
    fun setSearchText(text: String)
    fun clearSearch()
    fun selectAddress(address: WS_Address)
    val addressList: List<WS_Address?>?
}
