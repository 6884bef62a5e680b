/*
 * Runs a full-screen camera screen that photographs one side or the interior of a vehicle for an
 * inspection. onCreate locks orientation, goes full screen and asks the view model for permission.
 * Each photoFlow emission rebuilds the overlay: a mask, a title and the capture button placement,
 * all chosen by photoType and display rotation. It then binds CameraX preview and capture use
 * cases once the provider future completes. A tap on the capture button writes the image to
 * viewModel.photoFile through PhotoSaveCallback, which hands the saved path back to the view
 * model.
 */
package ru.aldera.hivetaxidriverapp.ribs.inspectionphoto

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Surface
import android.view.Surface.ROTATION_90
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.transition.Slide
import androidx.window.layout.WindowMetricsCalculator
import by.bertel.berteldriver.R
import ui.binding.InspectionPhotoBinding
import ui.binding.PhotoMaskBinding
import app.inspection.photo.InspectionPhotoInteraction
import java.io.File
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.common.baserib.BaseFrameLayout
import ru.aldera.hivetaxidriverapp.common.ui.VerticalTextView
import app.theme.isPortrait

@SuppressLint("ViewConstructor")
class InspectionPhotoView(
    viewBinding: InspectionPhotoBinding,
    photoViewModel: InspectionPhotoInteraction,
    context: Context
) : BaseFrameLayout<InspectionPhotoBinding, InspectionPhotoInteraction>(viewBinding, photoViewModel, context) {

    /**
     * Both transitions slide the screen in or out from the end edge over 200 ms.
     */
    private val exitTransition = Slide(Gravity.END).apply { setDuration(200) }
    private val enterTransition = Slide(Gravity.END).apply { setDuration(200) }

    /**
     * Resolved lazily and shared: observeCameraProvider waits on it, bindCameraUseCases reads the
     * provider from it, and onDestroy uses it to unbind.
     */
    private val cameraProviderFuture by lazy {
        ProcessCameraProvider.getInstance(context)
    }

    /**
     * Fills the whole layout and is inserted at index 0 in onCreate, so later children draw over
     * the camera image.
     */
    private val previewView by lazy {
        PreviewView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
        }
    }

    /**
     * These three are assigned in bindCameraUseCases and stay null until the camera provider is
     * ready. capturePhoto reads imageCapture, and onDestroy reads preview.
     */
    private var preview: Preview? = null
    private var imageCapture: ImageCapture? = null
    private var camera: Camera? = null
    /**
     * Views that setupOverlay added to binding.root, so the next call can remove them before
     * building new ones.
     */
    private val overlayViews = mutableListOf<View>()

    /**
     * Looked up again on every access rather than cached.
     */
    private val activity get() = findActivity()

    override fun getExitTransition() = exitTransition
    override fun getEnterTransition() = enterTransition


    override fun onCreate() {
        setBackgroundColor(Color.BLACK)

        addView(previewView, 0)

        // Locking the orientation keeps the rotation that setupOverlay reads stable while the
        // screen is open. onDestroy resets it to unspecified.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LOCKED

        super.onCreate()

        // The steps run in order: full screen after 200 ms, then the permission request 300 ms
        // after that.
        scope.launch {
            delay(200)
            activity.window.apply {
                setFlags(
                    FLAG_FULLSCREEN,
                    FLAG_FULLSCREEN
                )
            }

            delay(300)
            viewModel.requestPermission()
        }

        observe(viewModel.photoFlow) {
            // give the view time to get attached to a display
            if (display == null) delay(500L)
            setupOverlay()

            // Each emission adds another listener to the provider future. Once the future is done,
            // each listener rebinds the camera.
            observeCameraProvider()
        }
    }

    @Suppress("DEPRECATION")
    @SuppressLint("RestrictedApi")
    override fun onDestroy() {
        activity.apply {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
            window.clearFlags(FLAG_FULLSCREEN)
        }

        binding.root.clearAnimation()

        super.onDestroy()
        // Closes the camera behind the preview, then unbinds every use case from the provider.
        // get() blocks until the provider future has completed.
        preview?.camera?.close()
        cameraProviderFuture.get().unbindAll()
    }

    private fun setupOverlay() {
        // Clearing earlier overlay views first keeps repeated photoFlow emissions from stacking
        // masks and titles.
        overlayViews.forEach { binding.root.removeView(it) }
        overlayViews.clear()
        val portrait = isPortrait()

        val titleRes: Int
        val photoMaskDrawable: Int?

        when (viewModel.photoType.toInt()) {
            0 -> {
                titleRes = R.string.inspection_photo_title_front
                photoMaskDrawable = if (portrait) R.drawable.ic_mask_front_portrait else R.drawable.ic_mask_front
            }

            1 -> {
                titleRes = R.string.inspection_photo_title_left
                photoMaskDrawable = if (portrait) R.drawable.ic_mask_left_portrait else R.drawable.ic_mask_left
            }

            2 -> {
                titleRes = R.string.inspection_photo_title_back
                photoMaskDrawable = if (portrait) R.drawable.ic_mask_back_portrait else R.drawable.ic_mask_back
            }

            3 -> {
                titleRes = R.string.inspection_photo_title_right
                photoMaskDrawable = if (portrait) R.drawable.ic_mask_right_portrait else R.drawable.ic_mask_right
            }

            4 -> {
                titleRes = R.string.inspection_photo_title_inner_front
                photoMaskDrawable = null
            }

            5 -> {
                titleRes = R.string.inspection_photo_title_inner_back
                photoMaskDrawable = null
            }

            else -> {
                titleRes = R.string.inspection_title
                photoMaskDrawable = null
            }
        }

        photoMaskDrawable?.let {
            PhotoMaskBinding
                .inflate(LayoutInflater.from(context))
                .apply {
                    ivPhotoMask.setImageResource(it)

                    when (display?.rotation) {
                        // On rotations 180 and 270 the mask is turned upside down so it lines up
                        // with the flipped screen. Rotations 0 and 90 leave it unrotated.
                        Surface.ROTATION_180, Surface.ROTATION_270 -> ivPhotoMask.rotation = 180f
                    }
                }.also { maskBinding ->
                    binding.root.addView(maskBinding.root, 0)
                    overlayViews.add(maskBinding.root)
                }
        }

        // In portrait the title is a VerticalTextView 30sdp wide, placed at the end edge, or at
        // start and bottom on rotation 180. In landscape it is a plain text view at the start, or
        // at end and bottom on rotation 270. It is inserted at index 1, just above the mask.
        binding.root.addView(
            (
                    if (isPortrait()) VerticalTextView(context).apply {
                        layoutParams = LayoutParams(
                            resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._30sdp),
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity =
                                when (this@InspectionPhotoView.display?.rotation) {
                                    Surface.ROTATION_180 -> Gravity.START or Gravity.BOTTOM
                                    else -> Gravity.END
                                }
                        }
                    }
                    else AppCompatTextView(context).apply {
                        layoutParams = LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                        ).apply {
                            gravity =
                                when (this@InspectionPhotoView.display?.rotation) {
                                    Surface.ROTATION_270 -> Gravity.END or Gravity.BOTTOM
                                    else -> Gravity.START
                                }
                        }
                    }
                    ).apply {
                setText(titleRes)
                setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        context,
                        R.color.color_text_primary_dark_theme
                    )
                )
                setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    resources.getDimension(com.intuit.sdp.R.dimen._20sdp)
                )
                typeface = androidx.core.content.res.ResourcesCompat.getFont(context, R.font.roboto_bold)
                includeFontPadding = false
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                // Registered before addView so the next setupOverlay call removes this title too.
                overlayViews.add(this)
                layoutParams = (layoutParams as LayoutParams).apply {
                    setMargins(
                        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp),
                        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp),
                        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp),
                        resources.getDimensionPixelSize(com.intuit.sdp.R.dimen._13sdp)
                    )
                }
                // Matches the 180-degree mask rotation, so the title reads correctly on the same
                // two rotations.
                if (this@InspectionPhotoView.display?.rotation == Surface.ROTATION_180 ||
                    this@InspectionPhotoView.display?.rotation == Surface.ROTATION_270
                )
                    rotation = 180f
            },
            1
        )

        // Only rotations 180 and 270 change the button: 180 turns it 270 degrees and moves it to
        // the top centre, and 270 moves it to the start edge, centred vertically. Other rotations
        // keep the button's existing layout params.
        if (binding.btnCapture.display?.rotation == Surface.ROTATION_180) {
            binding.btnCapture.rotation = 270f
            binding.btnCapture.layoutParams = (binding.btnCapture.layoutParams as LayoutParams).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
            }
        }
        else if (binding.btnCapture.display?.rotation == Surface.ROTATION_270) {
            binding.btnCapture.layoutParams = (binding.btnCapture.layoutParams as LayoutParams).apply {
                gravity = Gravity.START or Gravity.CENTER_VERTICAL
            }
        }

        // Animates the root to full opacity over 2000 ms, then calls showPreview.
        binding.root.animate()
            .alphaBy(0f).alpha(1f).setDuration(2000L)
            .withEndAction { showPreview() }
            .start()
    }

    private fun observeCameraProvider() {
        // The listener runs on the main thread, which is where bindToLifecycle must be called.
        cameraProviderFuture.addListener(
            { bindCameraUseCases() },
            ContextCompat.getMainExecutor(context)
        )
    }

    private fun showPreview() {
        binding.root.alpha = 100f
    }

    private fun restoreCaptureButton() {
        // Posted to the button because the capture callbacks run on viewModel.cameraExecutor
        // rather than the UI thread.
        binding.btnCapture.post { binding.btnCapture.visibility = View.VISIBLE }
    }

    private fun bindCameraUseCases() {

        val metrics = WindowMetricsCalculator.getOrCreate().computeCurrentWindowMetrics(activity)
        val width = metrics.bounds.width()
        val height = metrics.bounds.height()
        // The long side is divided by the short one, so both orientations give a ratio of at least
        // 1.
        val screenAspectRatio = max(width, height).toDouble() / min(height, width)

        // Whichever standard ratio is closer wins, and a tie goes to 4:3. For example, 1080 by
        // 2400 gives 2.222; it is 0.889 from 4:3 and 0.444 from 16:9, so 16:9 is chosen. A 1536 by
        // 2048 window gives 1.333, so 4:3 is chosen.
        val aspectRatio =
            if (abs(screenAspectRatio - 4.0 / 3.0) <= abs(screenAspectRatio - 16.0 / 9.0)) {
                AspectRatio.RATIO_4_3
            } else {
                AspectRatio.RATIO_16_9
            }

        val cameraProvider = cameraProviderFuture.get()


        preview = Preview.Builder()
            .setTargetAspectRatio(aspectRatio)
            .build()

        imageCapture = ImageCapture.Builder()
            .setCaptureMode(CAPTURE_MODE_MINIMIZE_LATENCY)
            .setTargetAspectRatio(aspectRatio)
            .setTargetRotation(ROTATION_90)
            .build()

        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

        // Unbinding first means repeated calls replace the previous use cases instead of adding to
        // them.
        cameraProvider.unbindAll()

        try {
            camera = cameraProvider.bindToLifecycle(
                activity,
                cameraSelector,
                preview,
                imageCapture
            )

            preview?.setSurfaceProvider(previewView.surfaceProvider)
            // The click handler is attached only after binding succeeds. If bindToLifecycle
            // throws, the button gets no listener from here.
            binding.btnCapture.setOnClickListener(ViewClickListener(this))
        } catch (exc: Exception) {
            exc.printStackTrace()
        }
    }

    @Suppress("NAME_SHADOWING")
    fun capturePhoto(view: View) {
        // The button is hidden as soon as it is tapped. It is shown again right away if there is
        // no target file, or later by restoreCaptureButton if saving fails.
        view.visibility = View.GONE

        imageCapture?.let { imageCapture ->
            val photoFile = viewModel.photoFile
            if (photoFile == null) view.visibility = View.VISIBLE
            photoFile?.let {
                val metadata = ImageCapture.Metadata().apply { this.isReversedHorizontal = false }

                val outputOptions = ImageCapture.OutputFileOptions.Builder(it).setMetadata(metadata).build()

                imageCapture.takePicture(outputOptions, viewModel.cameraExecutor, PhotoSaveCallback(it, this))
            }
        }
    }

    companion object {
        /**
         * Forwards the clicked view, which is the capture button, so capturePhoto can hide and
         * restore that same view.
         */
        class ViewClickListener(private val parent: InspectionPhotoView) : View.OnClickListener {
            override fun onClick(v: View) {
                parent.capturePhoto(v)
            }
        }


        /**
         * Holds the target file so the file's name and URI are still available once the capture
         * finishes on the camera executor.
         */
        class PhotoSaveCallback(private val photoFile: File, private val view: InspectionPhotoView) :
            ImageCapture.OnImageSavedCallback {
            override fun onError(exc: ImageCaptureException) {
                exc.printStackTrace()
                view.restoreCaptureButton()
            }

            override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                // Falls back to the file's own URI when the result carries none. If that URI has
                // no path, the photo is not passed to the view model.
                val savedUri = output.savedUri ?: Uri.fromFile(photoFile)
                val savedFilePath = savedUri.path ?: return

                view.viewModel.savePhoto(savedFilePath, photoFile.name)

                // Sends the new-picture broadcast only on API levels below 24 (N).
                if (SDK_INT < Build.VERSION_CODES.N) {
                    view.activity.sendBroadcast(
                        Intent(
                            android.hardware.Camera.ACTION_NEW_PICTURE,
                            savedUri
                        )
                    )
                }
            }
        }
    }
}
