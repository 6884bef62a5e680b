/*
 * Renders ProgressBackground into a 100 by 10 bitmap and reads pixels back to check its two
 * colours. The colours come from attributes built in code, and progress is set through the
 * companion's static setter.
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.app.Application
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import by.bertel.berteldriver.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgressBackgroundTest {

    @Test
    fun layoutColoursFillTheBackgroundAndTheProgressFromTheLeft() {
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.pb_background_color, "#ff0000ff")
            .addAttribute(R.attr.pb_progress_color, "#ffff0000").build()
        val view = ProgressBackground(RuntimeEnvironment.getApplication(), attrs)
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY))
        view.layout(0, 0, 100, 10)
        // With progress 40 on a 100 px view, x 20 must be in the progress colour (red) and x 60 in
        // the background colour (blue). Progress therefore fills from the left edge.
        ProgressBackground.Companion.setProgress(view, 40f)
        val bitmap = Bitmap.createBitmap(100, 10, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        assertEquals(Color.RED, bitmap.getPixel(20, 5))
        assertEquals(Color.BLUE, bitmap.getPixel(60, 5))
    }
}
