/*
 * Contract for the view side: read-only search state, a flow of change signals that carry no data,
 * and actions for querying, paging, choosing and dismissing.
 */
package prinono.addresses

import app.sheet.BaseContract
import items.AddressItem
import kotlinx.coroutines.flow.Flow

interface PrinonoAddressesPresenter : BaseContract {

    val type: Byte
    val searchQuery: String
    val addresses: List<AddressItem>

    val resultsFlow: Flow<Any?>

    fun onAddressSelected(id: Long, addressName: String)

    fun dismiss()

    fun loadMore()

    fun onSearchQueryChanged(pattern: String)

}
