package app.entity

/** A row of table_news: the ISO date and the content with `<img>` markers as the server sent them. */
data class RawNews(val id: Long, val date: String, val title: String, val content: String, val isViewed: Boolean)
