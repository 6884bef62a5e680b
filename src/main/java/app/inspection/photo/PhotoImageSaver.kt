/*
 * Manages inspection photo files in an inspection folder under the app's files directory. It names
 * new origin files by timestamp. It also turns a captured photo into a downscaled JPEG at quality
 * 50, writes it under a new timestamped name and deletes the origin. Both methods recreate the
 * folder if needed through getInspectionDir.
 */
package app.inspection.photo

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.min

/**
 * Класс для работы с фотографией
 */
class PhotoImageSaver(private val context: Context) {

    /**
     * Names the file with the current time formatted by pattern in the default locale, so two
     * calls within the same millisecond yield the same name.
     */
    private fun File.createTimestampedFile(pattern: String, suffix: String): File {
        return File(
            this,
            SimpleDateFormat(
                pattern,
                Locale.getDefault()
            ).format(System.currentTimeMillis()) + suffix
        )
    }

    private fun getInspectionDir(): File? {
        // The mkdirs result is ignored; the exists check decides, returning null if the folder
        // could not be made.
        val directory = File(context.applicationContext.filesDir ?: return null, "inspection").also { it.mkdirs() }
        return if (directory.exists()) directory else null
    }

    fun createOriginFile(): File? {
        val inspectionDir = getInspectionDir() ?: return null
        return inspectionDir.createTimestampedFile(
            pattern = "yyyy-MM-dd-HH-mm-ss-SSS",
            suffix = "_origin.jpg"
        )
    }

    /**
     * Сохранить уменьшенную фотографию
     *
     * @param path путь к файлу фотографии
     * @param originFileName имя удаляемого файла оригинала
     * @return путь к уменьшеной фотографии
     */
    fun saveCompressedPhoto(path: String, originFileName: String): String {
        val originalBitmap = BitmapFactory.decodeFile(path)

        val originalWidth: Int = originalBitmap.width
        val originalHeight: Int = originalBitmap.height
        // Width-to-height and height-to-width ratios, used to derive the second side from the one
        // that is capped.
        val aspectRatio = originalWidth * 1.0 / originalHeight
        val aspectRatio2 = originalHeight * 1.0 / originalWidth

        // Landscape example 4000x3000: width = min(1600, 2250) = 1600, height = 1600 * 0.75 =
        // 1200. Portrait example 3000x4000: height = min(900, 2200) = 900, width = 900 * 0.75 =
        // 675. Images within 1600x900 keep their size.
        val scaledBitmap = if (originalWidth > 1600 || originalHeight > 900) {
            if (originalWidth > originalHeight) {
                // Ширина не больше 1600 и 0.75 высоты, высота пропорционально
                val desiredWidth = min(1600.0, originalHeight * 0.75).toInt()
                val desiredHeight = (desiredWidth * aspectRatio2).toInt()
                Bitmap.createScaledBitmap(originalBitmap, desiredWidth, desiredHeight, true)
            } else {
                // Высота не больше 900 и 0.55 исходной высоты, ширина пропорционально
                val desiredHeight = min(900.0, originalHeight * 0.55).toInt()
                val desiredWidth = (desiredHeight * aspectRatio).toInt()
                Bitmap.createScaledBitmap(originalBitmap, desiredWidth, desiredHeight, true)
            }
        } else {
            originalBitmap
        }

        val byteArrayOutputStream = ByteArrayOutputStream()
        // The scaled image is encoded in memory first, so the target file is only created once
        // encoding is done.
        scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream)

        val inspectionDir = getInspectionDir()
                ?: throw RuntimeException("Files directory not exist")

        val compressedPhoto = inspectionDir.createTimestampedFile(
            pattern = "yyyy-MM-dd-HH-mm-ss-SSS",
            suffix = ".jpg"
        ).apply {
            createNewFile()
        }

        FileOutputStream(compressedPhoto).use {
            it.write(byteArrayOutputStream.toByteArray())
        }

        // удаляем фотографию оригинал
        File(inspectionDir, originFileName).delete();

        // The canonical path of the compressed file is returned; the interactor passes it on to
        // the callback.
        return compressedPhoto.canonicalPath
    }
}
