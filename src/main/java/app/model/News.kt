package app.model

/** A fleet news item as the news list shows it: the date already formatted, the content cut into text and images. */
data class News(val id: Long, val date: String, val title: String, val content: List<NewsContent>, val isViewed: Boolean) {
    sealed class NewsContent {
        data class TextContent(val text: String) : NewsContent()
        data class ImageContent(val url: String) : NewsContent()
    }
}
