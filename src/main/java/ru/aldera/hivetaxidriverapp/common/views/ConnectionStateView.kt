/*
 * Shows a pulsing GPS or network error icon, and a toast explaining the error when it is clicked.
 * showError picks the icon, makes the view visible and starts the enlarge animation. The two
 * animation listeners then chain enlarge and shrink for as long as animating stays true, and hide
 * ends the loop.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import by.bertel.berteldriver.R

class ConnectionStateView : AppCompatImageView {
    /**
     * Both animations are lazy, but initListeners reads them in the constructors, so they load at
     * construction.
     */
    private val enlargeAnimation = lazy(AnimationFactory(this, 0))
    private val shrinkAnimation = lazy(AnimationFactory(this, 1))

    // -1 - nothing shown, 0 - gps error, otherwise network error
    private var errorType: Byte = -1
    private var animating = false

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initListeners()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        initListeners()
    }

    private val enlargeAnimationOf get() = this.enlargeAnimation.value
    private val shrinkAnimationOf get() = this.shrinkAnimation.value
    private val ConnectionStateView.isAnimatingOf get() = this.animating


    private fun initListeners() {
        enlargeAnimationOf.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                if (isAnimatingOf) {
                    startAnimation(shrinkAnimationOf)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        shrinkAnimationOf.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                if (isAnimatingOf) {
                    startAnimation(enlargeAnimationOf)
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        setOnClickListener(this::showConnectionError)
    }

    fun showConnectionError(view: View) {
        // Type 0 gives the GPS message; any other value, including -1, gives the network message.
        val resId = if (errorType == 0.toByte()) R.string.message_gps_not_available else R.string.message_network_not_available
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show()
    }

    /**
     * Hides current view
     */
    fun hide() {
        if (visibility == View.GONE) return
        // animating goes false before clearAnimation, so an end listener that runs afterwards does
        // not start the next animation.
        errorType = -1
        animating = false
        clearAnimation()
        visibility = View.GONE
    }

    /**
     * Shows network or gps error with proper animation and visual appearance
     */
    fun showError(type: Byte) {
        // While the view is visible, any further call is ignored, so switching between the GPS and
        // network errors needs hide first.
        if (visibility == View.VISIBLE || errorType == type) return
        errorType = type
        setImageResource(if (type == 0.toByte()) R.drawable.fg_ic_gps_error else R.drawable.ic_fail_connection)
        visibility = View.VISIBLE
        animating = true
        // Any leftover animation is cleared before the loop restarts from enlarge.
        clearAnimation()
        startAnimation(enlargeAnimationOf)
    }
}
