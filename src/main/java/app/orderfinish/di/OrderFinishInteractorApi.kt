/*
 * Declares what OrderFinishInteractor exposes: flows of reestimate replies and of the bonus
 * display, the current order and its payment type, and actions to complete the order, open the
 * cost or bonuses dialog, and close.
 */
package app.orderfinish.di

import app.driver.state.Order
import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_OrderReestimate
import finishmodel.CostDisplay

interface OrderFinishInteractorApi : BaseContract {

    fun observeReestimates(): Flow<WS_OrderReestimate>
    fun observeCost(): Flow<CostDisplay?>

    fun getOrder(): Order?

    /** Завершить заказ */
    fun completeOrder()

    fun showCostDialog()

    fun navigateToFinish()

    /** Возвращает тип оплаты заказа */
    fun getPaymentType(): String

    fun applyCost()

    fun canChangeCost(): Boolean
}
