package offer

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * Counts the offer's seconds down once a second: start(seconds, elapsed, since) shows
 * seconds - elapsed - the whole seconds passed since the time `since` (ms), never below 0.
 */
class OfferTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    private val tick = Runnable { update() }

    private var endsAt = 0L

    fun start(seconds: Int, elapsed: Int, since: Long) {
        endsAt = since + (seconds - elapsed) * 1000L
        removeCallbacks(tick)
        update()
    }

    private fun update() {
        val left = ((endsAt - System.currentTimeMillis() + 999) / 1000).coerceAtLeast(0)
        text = left.toString()
        if (left > 0) postDelayed(tick, 1000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(tick)
        super.onDetachedFromWindow()
    }
}
