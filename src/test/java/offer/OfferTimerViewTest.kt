/*
 * Checks the digits OfferTimerView.start shows for a total in seconds, a second count taken off it
 * and a start time in milliseconds. For example, 30 − 10 elapsed gives "20", and 30 − 25 gives
 * "5".
 */
package offer

import android.app.Activity
import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OfferTimerViewTest {

    @Test
    fun countsTheOfferSecondsLeftDownToZero() {
        val timer = OfferTimerView(Robolectric.buildActivity(Activity::class.java).setup().get())
        timer.start(30, 0, System.currentTimeMillis() - 10_000)
        assertEquals("20", timer.text.toString())
        timer.start(30, 25, System.currentTimeMillis())
        assertEquals("5", timer.text.toString())
        // Only 5 seconds against 10 already elapsed: the shown count stops at "0" and does not go
        // negative.
        timer.start(5, 0, System.currentTimeMillis() - 10_000)
        assertEquals("0", timer.text.toString())
    }
}
