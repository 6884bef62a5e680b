package app.inspection.photo

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.util.concurrent.Executor

/**
 * Интерфейс, описывающий контракт взаимодействия интерактора фотографии осмотра
 * с другими классами
 */
interface InspectionPhotoInteraction : BaseContract {

    /**
     * Тип фотографии
     */
    val photoType: Byte

    /**
     * File for the original shot, or null when the inspection directory cannot be obtained.
     */
    val photoFile: File?

    /**
     * Флоу, выдающий событие после получения разрешения на камеру
     */
    val photoFlow: Flow<Any>

    /**
     * Сохранить фото и позвать колбэк
     *
     * @param path путь до файла фотографии
     */
    fun savePhoto(path: String, name: String)

    /**
     * Runs camera work. The interactor shuts it down when its scope is cancelled.
     */
    val cameraExecutor: Executor

    fun requestPermission()
}
