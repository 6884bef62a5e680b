/*
 * Drives the program from its start through an inspection push to the photo screen, using
 * Robolectric shadows for the camera and for permissions. The back camera is registered before
 * start. The test then accepts the inspection dialog, picks the left side, waits for the camera
 * permission request, grants it and taps capture. It then checks that the photo router closes,
 * that the written file is gone with one .jpg left in its folder, and that the side's label leaves
 * the screen.
 */
package app.inspection

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.graphics.Bitmap
import android.net.Uri
import androidx.camera.core.ImageCapture
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoRouter
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoView
import android.graphics.Rect
import android.view.View
import app.money.Screen
import by.bertel.berteldriver.Program
import by.bertel.berteldriver.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder
import ru.aldera.hivetaxidriverapp.App
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation

/** The inspection screen's photo slot opens the camera for that side once the camera permission is granted; the
 * shot, saved smaller, takes the slot's place. */
@RunWith(RobolectricTestRunner::class)
class FromStartInspectionPhotoTest {
    private val program = Program()
    private val screen = Screen(program)

    @After
    fun tearDown() = program.stop()

    /** The device's back camera, as Robolectric's camera service gives it to CameraX. */
    private fun backCamera() = ShadowCameraCharacteristics.newCameraCharacteristics().also {
        // CameraCharacteristics has no public setters, so each key is set through its shadow.
        shadowOf(it).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(it).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(it).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        shadowOf(it).set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
            intArrayOf(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        // Formats as the camera service lists them: JPEG's blob (0x21), private (0x22) and YUV_420_888 (0x23).
        shadowOf(it).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().apply {
            // Every format gets the same three sizes, 3 × 3 = 9 entries from 320×240 up to
            // 1440×1080, all 4:3 like the 4000×3000 sensor.
            for (format in 0x21..0x23) for (size in listOf(Size(320, 240), Size(640, 480), Size(1440, 1080))) addOutputSize(format, size)
        }.build())
        // The active and pixel arrays are equal, so the whole sensor counts as active.
        shadowOf(it).set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 4000, 3000))
        shadowOf(it).set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, Size(4000, 3000))
    }

    @Test
    fun photoSlotOpensTheCameraForItsSide() {
        // Registered under ID "0" before start, so the camera already exists whenever the app
        // lists cameras.
        shadowOf(App.instance.getSystemService(CameraManager::class.java)).addCamera("0", backCamera())
        program.start()
        program.standIn.push("inspection.required", """{"carId": 1}""")
        // The push leads the app to show the inspection dialog; until waits for its router before
        // anything is tapped.
        program.until { Navigation.hasRouter("dialog_inspection") }
        // Several views can share the positive button's ID, so the last one shown is tapped.
        program.tap(program.views().last { it.id == R.id.tv_default_dialog_positive && it.isShown })
        screen.tap("Left side")
        assertTrue(Navigation.hasRouter("InspectionPhotoRouter"))
        // Waits for a permission request with request code 4; await returns the non-null value its
        // block yields.
        screen.await { shadowOf(program.main).lastRequestedPermission?.takeIf { it.requestCode == 4 } }
        assertEquals(listOf(Manifest.permission.CAMERA), shadowOf(program.main).lastRequestedPermission.requestedPermissions.toList())
        // Both steps are needed: the shadow grant makes later permission checks pass, and the
        // direct callback delivers the result a system dialog would have sent.
        shadowOf(App.instance).grantPermissions(Manifest.permission.CAMERA)
        program.main.onRequestPermissionsResult(4, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        screen.shows("Left side")
        // Waits for a click listener, not just for the view, so the tap lands only after the
        // screen has wired the button.
        val capture = screen.await { program.main.findViewById<View>(R.id.btn_inspection_photo)?.takeIf { it.hasOnClickListeners() } }
        program.tap(capture)
        // Tapping hides the button at once, before any save result arrives.
        assertEquals(View.GONE, capture.visibility)
        // Robolectric's camera delivers no frames, so CameraX never saves the shot: here the test plays its part,
        // writing a picture and handing it to the view's save callback as CameraX would.
        val view = program.views().filterIsInstance<InspectionPhotoView>().single()
        // photoFile is where the interactor expects the shot, so the test writes its picture
        // there.
        val file = (Navigation.findRouter<InspectionPhotoRouter>("InspectionPhotoRouter")!!.interactor).photoFile!!
        // A real 1200×900 JPEG at quality 90 gives the saving step an actual image to process.
        file.outputStream().use { Bitmap.createBitmap(1200, 900, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        InspectionPhotoView.Companion.PhotoSaveCallback(file, view).onImageSaved(ImageCapture.OutputFileResults(Uri.fromFile(file)))
        // The router leaving Navigation marks the save as handled; true.takeIf gives await its
        // non-null value only then.
        screen.await { true.takeIf { !Navigation.hasRouter("InspectionPhotoRouter") } }
        // The written file is gone and exactly one .jpg remains beside it, so the saved photo
        // exists under a different name.
        assertTrue(!file.exists() && file.parentFile!!.list()!!.single().endsWith(".jpg"))
        screen.await { true.takeIf { "Left side" !in screen.texts() } }
    }
}
