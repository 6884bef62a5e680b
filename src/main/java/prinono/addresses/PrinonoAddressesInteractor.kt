/*
 * Runs a debounced, paged address search against PrinonoApi and keeps the results gathered so far
 * in addresses. It signals each change through resultsFlow with a value that carries no data.
 * onSearchQueryChanged starts a fresh search and loadMore fetches the next page. Both go through
 * startSearchJob and cancel the previous searchJob first. Choosing an address reports it through
 * the callback with the stored type, then asks the router to reattach; dismiss only reattaches.
 */
package prinono.addresses

import app.sheet.BaseController
import kotlinx.coroutines.Dispatchers
import items.AddressItem
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import camera.CameraState
import retrofit2.HttpException
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi
import ru.aldera.hivetaxidriverapp.ribs.hitchhikeaddresses.PrinonoAddressesRouter

class PrinonoAddressesInteractor(
    private val prinonoApi: PrinonoApi,
    private val callback: AddressCallback,
    override val type: Byte,
    private val locationPoint: CameraState,
) : BaseController(), PrinonoAddressesPresenter {

    private var searchJob: Job? = null
    private var _searchQuery: String? = null

    override val addresses = mutableListOf<AddressItem>()

    override val searchQuery: String
        get() = _searchQuery ?: ""

    /**
     * With one buffer slot and the oldest value dropped, tryEmit always succeeds, and collectors
     * still see the latest signal.
     */
    override val resultsFlow = MutableSharedFlow<Any?>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    // Set when a paged request returns no more results
    private var finished = false

    override fun onAddressSelected(id: Long, addressName: String) {
        callback.onAddressChosen(id, addressName, type)
        requireRouter<PrinonoAddressesRouter>().shouldReattach()
    }

    override fun dismiss() {
        requireRouter<PrinonoAddressesRouter>().shouldReattach()
    }

    override fun loadMore() {
        // Skips while a request is running or once an empty page has arrived. The offset is
        // addresses.size - 1, so 20 loaded items request offset 19 and an empty list requests -1.
        if (searchJob?.isActive == true || finished) return
        searchJob?.cancel()
        searchJob = startSearchJob(_searchQuery, addresses.size - 1)
    }

    override fun onSearchQueryChanged(pattern: String) {
        _searchQuery = pattern
        // Queries under two characters cancel any pending search, clear the list and signal the
        // empty result. They leave finished as it was.
        if (pattern.length < 2) {
            searchJob?.cancel()
            addresses.clear()
            resultsFlow.tryEmit(Any())
            return
        }
        // A new query resets paging and replaces any running search, including one still waiting
        // out its debounce.
        finished = false
        searchJob?.cancel()
        searchJob = startSearchJob(pattern, null)
    }

    private fun startSearchJob(
        searchText: String?,
        offset: Int?
    ): Job {
        return viewState.launch(Dispatchers.IO) {
            // loadMore passes _searchQuery, which stays null until a query has been typed, so no
            // request is sent in that case.
            if (searchText == null) return@launch
            // Debounce new searches; the shortest queries wait longer
            if (offset == null)
                delay(if (searchText.length == 2) 1_000L else 500L)
            try {
                val searchResult = prinonoApi.getAddresses(searchText, offset, lat = locationPoint.latitude, lon = locationPoint.longitude)
                withContext(Dispatchers.Main) {
                    // List updates and the emit run on Main. A first page (offset null) replaces
                    // the list. An empty later page sets finished instead of appending anything.
                    if (offset == null) addresses.clear()
                    if (offset != null && searchResult.isEmpty()) {
                        finished = true
                    } else {
                        addresses.addAll(searchResult.map { AddressItem(it.getId(), it.getName(), it.getParentName()) })
                    }
                    resultsFlow.emit(Any())
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: HttpException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Receives the chosen address id and name together with the interactor's type.
     */
    fun interface AddressCallback {
        fun onAddressChosen(id: Long, addressName: String, type: Byte)
    }

}
