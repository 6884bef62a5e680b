/*
 * Holds a controller's router and a lazily created main-thread coroutine scope. attachRouter must
 * run before requireRouter, and a router's cleanup calls cancelScope.
 */
package app.sheet

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

abstract class BaseController {
    private lateinit var router: Router<*, *>

    private val stateLazy = lazy { CoroutineScope(Dispatchers.Main + SupervisorJob()) }
    private val state by stateLazy

    val viewState: CoroutineScope get() = state

    /**
     * Casts to whatever type the caller asks for, and throws if attachRouter has not yet run.
     */
    fun <R : Router<*, *>> requireRouter(): R {
        return (router as R)
    }

    open fun cancelScope() {
        if (stateLazy.isInitialized()) {
            viewState.coroutineContext.cancel()
            viewState.cancel()
        }
    }

    fun attachRouter(router: Router<*, *>): BaseController {
        this.router = router
        return this
    }

    open fun didBecomeActive() {}
}
