/*
 * Base view for a screen shown as a bottom sheet over a fading backdrop, driven by a
 * CustomBottomSheetBehavior. onCreate builds the view tree: a full-size backdrop, then a
 * CoordinatorLayout holding the content group, which wraps the binding root and carries the
 * behavior. The sheet starts in state 5. With auto-expand, scheduleLayout waits for the next
 * global layout and onLayoutHidden then moves the sheet to state 3; otherwise fadeInBackdrop fades
 * the backdrop in on the first layout. SheetCallback ties backdrop alpha to the slide and calls
 * onDismissed on state 5.
 */
package ru.aldera.hivetaxidriverapp.common.baserib

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.transition.Transition
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import app.sheet.BaseContract
import app.sheet.SheetHideClickListener
import app.sheet.ViewGroupContract
import ru.aldera.hivetaxidriverapp.common.bottomsheet.CustomBottomSheetBehavior

/**
 * Subclasses supply the binding and view model. onCreate must run before anything reads
 * bottomSheetBehavior, because the behavior is set on the content group's params there.
 */
abstract class BaseBottomSheet<VB : ViewBinding, VM : BaseContract>(
    protected val viewBinding: VB,
    protected val viewModel: VM,
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, null, defStyleAttr), ViewGroupContract {

    protected val binding: VB = viewBinding

    private var savedState: Bundle? = null

    /**
     * Lazy, so onDestroy can skip cancelling a scope that was never created.
     */
    private val scopeDelegate = lazy { MainScope() }

    override val scope: CoroutineScope by scopeDelegate

    private val autoExpand = true

    private val coordinatorLayout: CoordinatorLayout by lazy { CoordinatorLayout(context) }

    /**
     * Wraps the binding root. Its CoordinatorLayout params receive the behavior in onCreate, and
     * bottomSheetBehavior reads it back from them.
     */
    private val contentGroup: ViewGroup by lazy {
        FrameLayout(context).apply {
            layoutParams = CoordinatorLayout.LayoutParams(-1, -2)
            addView(binding.root)
        }
    }

    /**
     * Fails if first read before onCreate has set the behavior on the params.
     */
    @Suppress("UNCHECKED_CAST")
    private val bottomSheetBehavior: CustomBottomSheetBehavior<ViewGroup> by lazy {
        (contentGroup.layoutParams as CoordinatorLayout.LayoutParams).behavior as CustomBottomSheetBehavior<ViewGroup>
    }

    /**
     * Starts with alpha 0. Clicks go to SheetHideClickListener together with this sheet.
     */
    private val backdrop: FrameLayout by lazy {
        FrameLayout(context).apply {
            alpha = 0f
            setOnClickListener(SheetHideClickListener(this@BaseBottomSheet, this))
        }
    }

    /**
     * Both listeners are kept as fields so the same instances can later be removed from the view
     * tree observer.
     */
    private val showLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { fadeInBackdrop(this) }

    private val hideLayoutListener = ViewTreeObserver.OnGlobalLayoutListener { onLayoutHidden(this) }

    /**
     * Changed only through setLayoutLocked; while true, scheduleLayout does nothing.
     */
    private var isLayoutLocked = false

    init {
        setFocusable(true)
        setClickable(true)
    }

    open fun shouldAutoExpand(): Boolean {
        return autoExpand
    }

    /**
     * Also skipped when the sheet is already in state 3. Otherwise it forces a layout pass, after
     * which onLayoutHidden runs once and unregisters the listener.
     */
    fun scheduleLayout() {
        if (!isLayoutLocked && bottomSheetBehavior.state != 3) {
            viewTreeObserver.addOnGlobalLayoutListener(hideLayoutListener)
            requestLayout()
        }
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
        // The backdrop is added first, so the coordinator and the sheet draw above it.
        addView(backdrop, FrameLayout.LayoutParams(-1, -1))
        val coordinator = coordinatorLayout
        val layoutParams = FrameLayout.LayoutParams(-1, -1)
        layoutParams.setMargins(0, getTopOffset(), 0, 0)

        addView(coordinator, layoutParams)
        val parent: ViewGroup = coordinatorLayout
        val group = contentGroup
        val childLayoutParams = contentGroup.layoutParams

        val coordinatorLayoutParams = childLayoutParams as CoordinatorLayout.LayoutParams
        // bottomSheetBehavior later reads this exact instance back from the params.
        coordinatorLayoutParams.behavior = CustomBottomSheetBehavior<ViewGroup>(context, null)
        coordinatorLayoutParams.gravity = 49

        parent.addView(group, childLayoutParams)
        // The initial state is set before the callback is registered, so SheetCallback is not
        // notified of it.
        bottomSheetBehavior.state = 5
        bottomSheetBehavior.addBottomSheetCallback(SheetCallback())
        if (shouldAutoExpand()) {
            scheduleLayout()
        } else {
            viewTreeObserver.addOnGlobalLayoutListener(showLayoutListener)
        }
    }

    override fun onDestroy() {
        if (scopeDelegate.isInitialized()) {
            super<ViewGroupContract>.cancelScopes()
        }
        viewTreeObserver.removeOnGlobalLayoutListener(showLayoutListener)
        viewTreeObserver.removeOnGlobalLayoutListener(hideLayoutListener)
    }

    override fun onStart() {
    }

    override fun onStop() {
    }

    override fun getEnterTransition(): Transition? {
        return null
    }

    override fun getExitTransition(): Transition? {
        return null
    }

    override fun getView(): ViewGroup {
        return this
    }

    /**
     * In state 5 it calls onDismissed directly; otherwise it sets state 5, and SheetCallback calls
     * onDismissed when the behavior reports that state.
     */
    fun toggleExpanded() {
        if (bottomSheetBehavior.state == 5) {
            onDismissed()
            return
        }
        bottomSheetBehavior.state = 5
    }

    abstract fun onDismissed()

    open fun getTopOffset(): Int {
        return 0
    }

    open fun getInnerView(): View? {
        return null
    }

    /**
     * Fades the backdrop with the sheet's slide and reports when the sheet gets hidden.
     */
    private inner class SheetCallback : CustomBottomSheetBehavior.BottomSheetCallback() {
        /**
         * Set on the first state 3. Until then, with auto-expand off, onSlide leaves the backdrop
         * to fadeInBackdrop's animation.
         */
        private var hasExpanded = false

        override fun onSlide(bottomSheet: View, slideOffset: Float) {
            if (!shouldAutoExpand() && !hasExpanded) {
                return
            }
            // An offset of -1 maps to alpha 0 and an offset of 0 to alpha 1; for example, -0.25
            // gives 0.75.
            backdrop.alpha = slideOffset + 1.0f
        }

        override fun onStateChanged(bottomSheet: View, newState: Int) {
            if (newState == 5) {
                onDismissed()
            }

            if (!hasExpanded && newState == 3) {
                hasExpanded = true
            }
        }
    }

    companion object {

        fun behaviorOf(sheet: BaseBottomSheet<*, *>) = sheet.bottomSheetBehavior

        fun setLayoutLocked(sheet: BaseBottomSheet<*, *>, locked: Boolean) {
            sheet.isLayoutLocked = locked
        }

        /**
         * Runs on the layout pass after scheduleLayout. If the sheet is still in state 5, it hides
         * the inner view with visibility 8, stops any backdrop animation and moves the sheet to
         * state 3. In every case it unregisters itself, so it fires once per schedule.
         */
        fun onLayoutHidden(sheet: BaseBottomSheet<*, *>) {
            if (sheet.bottomSheetBehavior.state == 5) {
                val innerView = sheet.getInnerView()
                if (innerView != null) {
                    innerView.visibility = 8
                }
                sheet.backdrop.clearAnimation()
                sheet.bottomSheetBehavior.state = 3
            }
            sheet.viewTreeObserver.removeOnGlobalLayoutListener(sheet.hideLayoutListener)
        }

        /**
         * Acts only in state 5, setting the inner view's visibility back to 0.
         */
        fun restoreContentVisibility(sheet: BaseBottomSheet<*, *>) {
            if (sheet.bottomSheetBehavior.state == 5) {
                val innerView = sheet.getInnerView()
                if (innerView != null) {
                    innerView.visibility = 0
                }
            }
        }

        /**
         * Animates the backdrop to alpha 1 over 190 ms, then calls restoreContentVisibility.
         * Removing showLayoutListener limits this to the first layout.
         */
        fun fadeInBackdrop(sheet: BaseBottomSheet<*, *>) {
            sheet.backdrop.animate().alpha(1.0f).setDuration(190L).withEndAction { restoreContentVisibility(sheet) }.start()
            sheet.viewTreeObserver.removeOnGlobalLayoutListener(sheet.showLayoutListener)
        }
    }
}
