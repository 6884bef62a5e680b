/*
 * Base view for a screen that adds its binding root as its only content in onCreate, while a
 * router drives onCreate, restoreState, saveState and onDestroy. The constructor builds two 190 ms
 * Fade transitions aimed at this view, and getEnterTransition and getExitTransition hand them out.
 * The coroutine scope is created lazily on first use and cancelled on destroy only if it exists.
 * findActivity caches the hosting activity until onDestroy clears it.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.transition.Fade
import androidx.transition.Transition
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.sheet.BaseContract
import app.sheet.ViewGroupContract

abstract class BaseFrameLayout<VB : ViewBinding, VM : BaseContract>(
    protected val viewBinding: VB,
    protected val viewModel: VM,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr), ViewGroupContract {

    private var activity: AppCompatActivity? = null

    /**
     * Subclasses can read it, but it changes only through restoreState or lazily in saveState.
     * saveState returns the same Bundle on each call, so subclasses can fill it in place.
     */
    protected var savedState: Bundle? = null
        private set

    protected val binding: VB = viewBinding

    /**
     * Lazy, so onDestroy can skip cancelling a scope that was never created.
     */
    private val scopeDelegate = lazy { MainScope() }

    override val scope: CoroutineScope by scopeDelegate

    private val fadeInTransition: Transition?

    private val fadeOutTransition: Transition?

    init {
        setFocusable(true)
        setClickable(true)
        val addTarget: Transition = Fade(1)
        // Each fade targets only this view, so sibling views in the same parent are not animated
        // by it.
        addTarget.addTarget(this)
        translationX = 0.0f
        translationY = 0.0f
        addTarget.setDuration(190L)
        fadeInTransition = addTarget
        val removeTarget: Transition = Fade(2)
        removeTarget.addTarget(this)
        translationX = width.toFloat()
        translationY = height.toFloat()
        removeTarget.setDuration(190L)
        fadeOutTransition = removeTarget
    }

    override fun saveState(): Bundle? {
        if (savedState == null) {
            savedState = Bundle()
        }
        return savedState
    }

    override fun restoreState(state: Bundle?) {
        savedState = state
    }

    override fun onCreate() {
        addView(binding.root)
    }

    override fun onDestroy() {
        // Dropping the cached activity means a reused view looks it up again.
        activity = null
        if (scopeDelegate.isInitialized()) {
            super<ViewGroupContract>.cancelScopes()
        }
    }

    /** Walks the context wrappers up to the hosting activity and caches it. */
    protected fun findActivity(): AppCompatActivity {
        val cached = activity
        if (cached != null) {
            return cached
        }
        var current: Context = context
        // Returns the first AppCompatActivity in the wrapper chain; a context with none in its
        // chain throws.
        while (current is ContextWrapper) {
            if (current is AppCompatActivity) {
                activity = current
                return current
            }
            current = current.baseContext
        }
        throw IllegalStateException("AppCompatActivity not found")
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun getEnterTransition(): Transition? {
        return fadeOutTransition
    }

    override fun getExitTransition(): Transition? {
        return fadeInTransition
    }

    override fun getView(): ViewGroup {
        return this
    }
}
