package observer

import app.sheet.ViewGroupContract
import kotlinx.coroutines.flow.Flow

/**
 * Static form of ViewGroupContract.observe: collects in the view's scope until the view is destroyed.
 */
object FlowObserver {
    @JvmStatic
    fun <T> observe(view: ViewGroupContract, flow: Flow<T>, action: suspend (value: T) -> Unit) = view.observe(flow, action)
}
