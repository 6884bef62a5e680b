/*
 * Drives one inspection photo step: it asks for the camera permission and signals photoFlow once
 * permission is granted. It also supplies a fresh origin file path. After a shot, it compresses
 * the photo, reports the result to the callback and closes the screen. The PhotoImageSaver is
 * created only on first use, and the camera executor is shut down when the scope is cancelled.
 */
package app.inspection.photo

import android.Manifest
import androidx.core.app.ActivityCompat
import app.sheet.BaseController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import ru.aldera.hivetaxidriverapp.ribs.inspectionphoto.InspectionPhotoRouter
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * ## Интерактор фрагмента фотографии
 * 
 * Управляет логикой фотографии и взаимодействует с другими классами
 */
class InspectionPhotoInteractor(
    override val photoType: Byte,
    private val photoUtil: Lazy<PhotoImageSaver>,
    private val callback: PhotoCallback,
) : BaseController(), InspectionPhotoInteraction {

    /**
     * Resolved on every access, so a router must be attached whenever this is read.
     */
    private val router: InspectionPhotoRouter
        get() = requireRouter<InspectionPhotoRouter>()

    /**
     * Replay is zero, so an event emitted with no active collector is dropped; the one-slot extra
     * buffer lets tryEmit succeed without suspending.
     */
    override val photoFlow = MutableSharedFlow<Any>(extraBufferCapacity = 1)

    override val cameraExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    /**
     * Сохранить фото и позвать колбэк
     *
     * @param path путь до файла фотографии
     */
    override fun savePhoto(path: String, name: String) {
        // Runs synchronously on the calling thread; the returned path points to the compressed
        // copy, and the saver deletes the origin file named by name.
        val compressedPath = photoUtil.value.saveCompressedPhoto(path, name)
        callback.onPhotoSaved(photoType, compressedPath)
        // Closing is launched on Dispatchers.Main, so the router's screen work runs on the main
        // thread whatever thread called savePhoto.
        viewState.launch(Dispatchers.Main) {
            router.closeScreen()
        }
    }

    override fun cancelScope() {
        cameraExecutor.shutdown()
        super.cancelScope()
    }

    /**
     * Each read asks the saver for a new timestamped path; the file itself is not created here.
     */
    override val photoFile: File?
        get() = photoUtil.value.createOriginFile()

    fun onPermissionResult(isGranted: Boolean, shouldShowRationale: Boolean?) {
        // Denied with a rationale flag of true closes the screen; denied with false or null shows
        // the permission dialog; granted emits to photoFlow.
        when {
            !isGranted && shouldShowRationale == true -> router.closeScreen()
            !isGranted -> router.showCameraPermissionDialog()
            else -> photoFlow.tryEmit(Any())
        }
    }

    override fun requestPermission() {
        // Nothing is requested when no activity is attached.
        router.currentActivity?.let { activity ->
            ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                4
            )
        }
    }

    interface PhotoCallback {

        /**
         * Колбэк, вызываемый после сохранения фотографии
         *
         * @param photoType тип фотографии
         * @param path путь к файлу фотографии
         */
        fun onPhotoSaved(photoType: Byte, path: String)
    }
}
