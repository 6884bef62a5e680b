package orders

import app.sheet.BaseContract
import camera.CameraState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import model.MapState
import model.OrderItem
import model.OrderMarkers
import model.OrderUpdate
import model.SortMode
import model.ToolbarState

/**
 * The orders screen: free orders, preorders and own orders in three tabs (the lists themselves,
 * changed in place and reported as updates), the map, sort, filters and the stand.
 */
interface OrdersViewModel : BaseContract {

    val firstTabOrders: List<OrderItem>
    val secondTabOrders: List<OrderItem>
    val thirdTabOrders: List<OrderItem>

    val orderAddedFlow: Flow<OrderUpdate>
    val orderChangedFlow: Flow<OrderUpdate>
    val orderRemovedFlow: Flow<OrderUpdate>

    /**
     * (tab, index) of a row to redraw.
     */
    val itemCountFlow: Flow<Pair<Int, Int>>

    val fabAutoShowFlow: StateFlow<Boolean>

    /**
     * null: no filter; otherwise whether it is on.
     */
    val filterState: StateFlow<Boolean?>
    val sortModeFlow: Flow<SortMode>
    val toolbarFlow: Flow<ToolbarState?>
    val mapStateFlow: Flow<MapState>
    val markersFlow: Flow<OrderMarkers?>
    val cameraFlow: Flow<CameraState?>
    val cameraState: CameraState?
    val mapProvider: String
    val osmTileUrl: String?

    fun restoredTabIndex(): Int

    fun start()

    fun reload()

    fun onFreeOrderClicked(orderId: Long)

    fun onSortClicked()

    fun onStandPlacementClicked()

    fun onFiltersClicked()
}
