package offer

import app.model.CountTimestamp
import app.model.OrderModel
import app.model.RouteDetails
import app.sheet.BaseContract
import camera.CameraState
import kotlinx.coroutines.flow.Flow

/**
 * The offer screen: the offered order, its route and timer, and the confirm, close and decline buttons.
 */
interface OfferPresenter : BaseContract {

    fun isAutoOffer(): Boolean

    fun isReturnTrip(): Boolean

    fun preSelectFlow(): Flow<OrderModel?>

    fun routeDetailsFlow(): Flow<RouteDetails?>

    /**
     * A non-null value enables confirm and close.
     */
    fun offerReadyFlow(): Flow<Any?>

    fun progressFlow(): Flow<Boolean>

    fun timerInfo(): CountTimestamp?

    fun mapName(): String

    fun osmTileUrl(): String?

    fun locationPoint(): CameraState?

    fun onMapReady()

    fun onViewCreated()

    fun onConfirmClick()

    fun onCloseClick()

    fun onDeclineClick()
}
