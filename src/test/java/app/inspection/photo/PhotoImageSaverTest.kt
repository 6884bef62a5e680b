/*
 * Writes a 2000×1000 JPEG into the origin file that PhotoImageSaver creates, then has the saver
 * compress it. It checks that the saved file decodes at 750×375 and that the origin file is gone.
 */
package app.inspection.photo

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Robolectric runs with a plain Application, so the saver gets a bare context.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhotoImageSaverTest {

    @Test
    fun wideShotIsScaledDownAndItsOriginalDeleted() {
        val saver = PhotoImageSaver(RuntimeEnvironment.getApplication())
        val origin = saver.createOriginFile()!!
        origin.outputStream().use { Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }

        val path = saver.saveCompressedPhoto(origin.path, origin.name)

        // inJustDecodeBounds fills only outWidth and outHeight, so the saved file's size is read
        // without decoding its pixels.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        // 2000×1000 scaled by 0.375 gives 750×375, which keeps the 2:1 ratio.
        assertEquals(750 to 375, bounds.outWidth to bounds.outHeight)
        assertFalse(origin.exists())
    }
}
