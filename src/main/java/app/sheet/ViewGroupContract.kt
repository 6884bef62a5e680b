/*
 * Describes a view group with lifecycle, state and transition hooks, whose flow observations all
 * run in one scope that cancelScopes stops.
 */
package app.sheet

import android.os.Bundle
import android.view.ViewGroup
import androidx.transition.Transition
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

interface ViewGroupContract {
    fun getEnterTransition(): Transition?
    fun getExitTransition(): Transition?

    val scope: CoroutineScope
    fun getView(): ViewGroup

    fun onCreate()
    fun onDestroy()

    fun onStart()
    fun onStop()

    fun saveState(): Bundle?
    fun restoreState(state: Bundle?)

    fun cancelScopes() {
        scope.coroutineContext.cancel()
        scope.cancel()
    }

    /**
     * Each call starts a new collection in scope and returns its Job, which ends when cancelScopes
     * runs.
     */
    fun <T> observe(flow: Flow<T>, action: suspend (value: T) -> Unit) = flow.onEach(action).launchIn(scope)
}
