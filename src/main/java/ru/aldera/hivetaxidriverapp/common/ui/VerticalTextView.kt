/*
 * Draws the text along a straight line through the view's centre, running down, up, left to right
 * or right to left according to orientation. onMeasure measures the text into textBounds and sizes
 * the view from it, swapping width and height for the two vertical directions. onDraw then builds
 * a one-segment path from those same bounds and draws the text on it in the current text colour,
 * so it relies on onMeasure having filled textBounds first.
 */
package ru.aldera.hivetaxidriverapp.common.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import by.bertel.berteldriver.R.styleable as Styleable
import kotlin.math.min

class VerticalTextView : AppCompatTextView {

    /**
     * Text size in pixels, refreshed on every onMeasure and read by both measure helpers and by
     * onDraw.
     */
    private val textBounds: Rect = Rect()
    /**
     * The path is created on the first draw, then reused and reset on each frame rather than
     * allocated per draw.
     */
    private val pathLazy = lazy(PathFactory)
    // Text direction: 0 - top to bottom, 1 - bottom to top, 2 - left to right, 3 - right to left
    private var orientation: Int = 0

    private val path: Path
        get() = pathLazy.value

    private object PathFactory : () -> Path {
        override fun invoke(): Path {
            return Path()
        }
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        val a = context.obtainStyledAttributes(attrs, Styleable.verticalTextView)
        // Attribute index 0 of the styleable; when it is absent the value is 0, top to bottom. The
        // single-argument constructor never sets orientation, so it stays 0.
        orientation = a.getInt(0, 0)
        a.recycle()
        requestLayout()
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        val a = context.obtainStyledAttributes(attrs, Styleable.verticalTextView)
        orientation = a.getInt(0, 0)
        a.recycle()
        requestLayout()
        invalidate()
    }

    /**
     * EXACTLY takes the spec size, AT_MOST caps the text-based size at it, and UNSPECIFIED uses
     * the text-based size as is.
     */
    private fun measureWidth(measureSpec: Int): Int {
        var result: Int
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = textBounds.width() + paddingLeft + paddingRight
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = min(result, specSize)
            }
        }
        return result
    }

    private fun measureHeight(measureSpec: Int): Int {
        var result: Int
        val specMode = View.MeasureSpec.getMode(measureSpec)
        val specSize = View.MeasureSpec.getSize(measureSpec)
        if (specMode == View.MeasureSpec.EXACTLY) {
            result = specSize
        } else {
            result = textBounds.height() + paddingTop + paddingBottom
            if (specMode == View.MeasureSpec.AT_MOST) {
                result = min(result, specSize)
            }
        }
        return result
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        path.reset()
        if (orientation == 0) {
            // Example: a 40×200 view with text bounds 120 wide and 20 high gives a line from (10,
            // 40) to (10, 160). The text length is centred vertically, and the line sits half the
            // text height left of centre because the glyphs rise off one side of the path.
            val startX = (width - textBounds.height()) shr 1
            val startY = (height - textBounds.width()) shr 1
            val stopX = (width - textBounds.height()) shr 1
            val stopY = (height + textBounds.width()) shr 1
            path.moveTo(startX.toFloat(), startY.toFloat())
            path.lineTo(stopX.toFloat(), stopY.toFloat())
        } else if (orientation == 1) {
            val startX = (width + textBounds.height()) shr 1
            val startY = (height + textBounds.width()) shr 1
            val stopX = (width + textBounds.height()) shr 1
            val stopY = (height - textBounds.width()) shr 1
            path.moveTo(startX.toFloat(), startY.toFloat())
            path.lineTo(stopX.toFloat(), stopY.toFloat())
        } else if (orientation == 2) {
            val startX = (width - textBounds.width()) shr 1
            val startY = (height + textBounds.height()) shr 1
            val stopX = (width + textBounds.width()) shr 1
            val stopY = (height + textBounds.height()) shr 1
            path.moveTo(startX.toFloat(), startY.toFloat())
            path.lineTo(stopX.toFloat(), stopY.toFloat())
        } else if (orientation == 3) {
            // Start and stop are swapped against orientation 2, and the line sits above centre
            // rather than below, so the text runs right to left and upside down.
            val startX = (width + textBounds.width()) shr 1
            val startY = (height - textBounds.height()) shr 1
            val stopX = (width - textBounds.width()) shr 1
            val stopY = (height - textBounds.height()) shr 1
            path.moveTo(startX.toFloat(), startY.toFloat())
            path.lineTo(stopX.toFloat(), stopY.toFloat())
        }
        paint.setColor(currentTextColor)
        canvas.drawTextOnPath(text.toString(), path, 0f, 0f, paint)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        paint.getTextBounds(text.toString(), 0, text.length, textBounds)
        // Horizontal orientations measure normally. Vertical ones pass the width spec to
        // measureHeight and the height spec to measureWidth, so the view is as wide as the text is
        // high.
        if (orientation == 2 || orientation == 3) {
            setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec))
        } else if (orientation == 0 || orientation == 1) {
            setMeasuredDimension(measureHeight(widthMeasureSpec), measureWidth(heightMeasureSpec))
        }
    }
}
