package attachment

import android.net.Uri

/**
 * Класс, описываящий вложение
 *
 * @property uri путь к медиафайлу
 * @property id идентификатор вложения
 * @property label подпись вложения
 * @property selected флаг выбора вложения
 */
class MediaAttachment(
    val id: Int,
    val label: String?,
    val uri: Uri?,
    var selected: Boolean
)
