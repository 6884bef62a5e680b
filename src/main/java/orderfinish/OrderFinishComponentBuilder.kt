package orderfinish

import app.orderfinish.di.OrderFinishComponent
import app.orderfinish.di.OrderFinishComponentHolder

/** The hive taximeter's name for opening the finish sheet. */
interface OrderFinishComponentBuilder : OrderFinishComponentHolder {
    fun orderFinishBuilder(): OrderFinishComponent.Builder = builder()
}
