package news

/**
 * One page of the read-news screen: a pushed message or a news item. The text cuts into parts at each `<img>` marker
 * when shown.
 */
data class PushMessage(
    val id: Long,
    val type: PushType,
    val date: String,
    val title: String? = null,
    val text: String = "",
    val parts: List<Content>? = null,
) {
    enum class PushType { PUSH, NEWS }

    sealed class Content(val value: String) {
        class Text(value: String) : Content(value)
        class Image(value: String) : Content(value)
    }
}
