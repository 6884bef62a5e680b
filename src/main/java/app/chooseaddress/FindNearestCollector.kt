/*
 * Each call to collect emits the one address it was built with into the interactor's
 * _selectedAddress.
 */
package app.chooseaddress

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

class FindNearestCollector(
    private val interactor: ChooseAddressInteractor,
    private val address: WS_Address
) {

    suspend fun collect() {
        interactor._selectedAddress.emit(address)
    }
}
