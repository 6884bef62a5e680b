/*
 * Draws a horizontal bar: a full-size background rectangle, with a progress-coloured rectangle
 * over it starting from the left edge. animateProgress runs a view Animation. On each frame it
 * turns a percentage between the old and new values into a pixel width and stores it through
 * setProgress.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import app.logging.Logger
import by.bertel.berteldriver.R.styleable as Styleable

class ProgressBackground @JvmOverloads constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0) : View(context, attrs, defStyleAttr) {
    /**
     * Width in pixels of the filled part, not a percentage.
     */
    private var progress: Float = 0.toFloat()
    private val paint = Paint()
    private var backgroundColor: Int = 0
    private var progressColor: Int = 0

    init {
        val a = context.theme.obtainStyledAttributes(attrs, Styleable.progressBackground, defStyleAttr, 0)
        try {
            // Index 0 is the background colour and index 1 the progress colour. The defaults are
            // opaque black and opaque green, and they are also used if reading the attributes
            // fails.
            backgroundColor = a.getColor(0, 0xFF_000000.toInt())
            progressColor = a.getColor(1, 0xFF_00FF00.toInt())
        } catch (ex: Exception) {
            val logger = Logger.instance
            logger.setTag("ProgressBackground")
            logger.logError(ex, "Some error occurs on attributes obtaining. Please check layout and define attributes correctly.")
            backgroundColor = 0xFF_000000.toInt()
            progressColor = 0xFF_00FF00.toInt()
        } finally {
            a.recycle()
        }
    }

    companion object {
        object setProgress : (ProgressBackground, Float) -> Unit {
            override fun invoke(progressBackground: ProgressBackground, progress: Float) {
                progressBackground.progress = progress
                progressBackground.requestLayout()
            }
        }
    }

    fun animateProgress(progressOld: Int, progressNew: Int, duration: Long) {
        // A negative duration is ignored, while zero is passed through.
        if (duration < 0) return
        val animation = WidthAnimation(progressOld, progressNew)
        animation.duration = duration
        startAnimation(animation)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        val width = width.toFloat()
        val height = height.toFloat()
        canvas?.apply {
            paint.color = backgroundColor
            drawRect(0f, 0f, width, height, paint)
            paint.color = progressColor
            drawRect(0f, 0f, progress, height, paint)
        }
    }

    private inner class WidthAnimation constructor(private val fromValue: Int, private val toValue: Int) : Animation() {
        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
            // Example: going from 20 to 80, halfway through gives 50, and on a 300-pixel view 300
            // / 100 × 50 = 150 pixels are filled. Width is read on each frame, so resizing
            // mid-animation rescales the fill.
            val value = fromValue + (toValue - fromValue) * interpolatedTime
            setProgress(this@ProgressBackground, this@ProgressBackground.width.toFloat() / 100 * value)
        }
    }
}
