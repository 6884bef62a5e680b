/*
 * Lists what the sheet's view can ask of its controller: the address list and its flow, editing,
 * removal, confirmation and back handling.
 */
package app.briberen

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address

interface BribeRenPresenter :  BaseContract {

    fun openEditor()

    val addresses: List<*>

    fun confirm()

    fun isEditable(): Boolean

    fun onBackPressed()

    fun removeAddressAt(index: Int)

    val addressesFlow: Flow<List<WS_Address>>
}
