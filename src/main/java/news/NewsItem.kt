package news

/** A news article as stored in table_news: the server's article id, its text, ISO date and whether it was viewed. */
data class NewsItem(val id: Long, val title: String, val content: String, val date: String, val isViewed: Boolean)
