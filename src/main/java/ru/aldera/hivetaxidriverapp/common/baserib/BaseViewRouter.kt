/*
 * Router base that owns at most one ViewGroupContract at a time and moves it through create,
 * attach, start and stop, and destroy. attachView creates the view through createView, tags it
 * with getTag() so removeView can find it in the parent, and restores the Bundle kept from the
 * last destroying detach. detachView(true) saves state and destroys the view; removeView finds the
 * view by tag, optionally animates, destroys and removes it. The view model is the router's
 * interactor cast to VM.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.os.Bundle
import android.view.ViewGroup
import androidx.transition.TransitionManager
import app.sheet.BaseContract
import app.sheet.BaseController
import app.sheet.ComponentProvider
import app.sheet.Router
import app.sheet.ViewGroupContract

abstract class BaseViewRouter<V : ViewGroupContract, VM : BaseContract, I : BaseController, C : ComponentProvider<I>>(
    component: C
) : Router<I, C>(component) {

    private var attachedView: ViewGroupContract? = null

    val componentInstance: C get() = component

    val viewModel: VM get() = getModel()

    @get:JvmName("currentViewValue")
    protected val currentView: V? get() = getCurrentView()

    private var savedState: Bundle? = null

    /**
     * Uses the view's getExitTransition when adding it. savedState stays null until a
     * detachView(true) has run, so the first attach restores null.
     */
    fun attachView(parentViewGroup: ViewGroup, addFirst: Boolean = false, animated: Boolean = true) {
        val view = createView(parentViewGroup)
        view.onCreate()
        val viewGroup = view.getView()
        viewGroup.setTag(getTag())
        if (animated) {
            val transition = view.getExitTransition()
            if (transition != null) {
                TransitionManager.beginDelayedTransition(parentViewGroup, transition)
            }
        }

        if (addFirst) {
            parentViewGroup.addView(viewGroup, 0)
        } else {
            parentViewGroup.addView(viewGroup)
        }

        view.restoreState(savedState)
        attachedView = view
    }

    /**
     * With destroy false, only the reference is dropped and the view stays alive; this method
     * never removes anything from the parent.
     */
    open fun detachView(destroy: Boolean) {
        val view = attachedView ?: return
        if (destroy) {
            savedState = view.saveState()
            view.onDestroy()
        }
        attachedView = null
    }

    /**
     * Unchecked cast: a view of another type shows up as a ClassCastException only where the
     * caller uses it as V.
     */
    @Suppress("UNCHECKED_CAST")
    protected fun getCurrentView(): V? {
        return attachedView as V?
    }

    @Suppress("UNCHECKED_CAST")
    protected fun getModel(): VM {
        return interactor as VM
    }

    open fun resumeView() {
        val view = attachedView
        if (view != null) {
            view.onStart()
        }
    }

    /**
     * Clears the reference before the lookup. If no child carries the tag, or it is not a
     * ViewGroupContract, nothing is destroyed or removed. Unlike detachView(true), no state is
     * saved here.
     */
    open fun removeView(parentViewGroup: ViewGroup, animated: Boolean) {
        attachedView = null
        val group = parentViewGroup.findViewWithTag<ViewGroup>(getTag())
        if (group is ViewGroupContract) {
            if (animated) {
                val transition = group.getEnterTransition()
                if (transition != null) {
                    TransitionManager.beginDelayedTransition(parentViewGroup, transition)
                }
            }

            group.onDestroy()
            parentViewGroup.removeView(group)
        }
    }

    open fun pauseView() {
        val view = attachedView
        if (view != null) {
            view.onStop()
        }
    }

    override fun getFlags(): Byte {
        return 2
    }

    abstract fun createView(parentViewGroup: ViewGroup): ViewGroupContract

    abstract fun shouldReattach(): Boolean
}
