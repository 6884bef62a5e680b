/*
 * Loads stored news when the controller becomes active, turns each record into a display model,
 * and publishes the result. The models live in a mutable list returned by getNews, while newsState
 * carries only a payload-free signal, so observers should reread getNews after each emission.
 * Unviewed items are then marked viewed in the database. openNews navigates back through the
 * router.
 */
package app.news

import app.db.DbHelper
import news.NewsItem as RawNews
import app.model.News
import app.model.News.NewsContent
import app.resources.DateTimeResources
import app.sheet.BaseController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.news.NewsRouter

class NewsInteractor(
    private val dbHelper: DbHelper,
    private val dateTimeResources: DateTimeResources,
) : BaseController(), NewsInteractorContract {

    private val news = mutableListOf<News>()
    /**
     * Replay of one lets an observer that subscribes after loading still receive the latest
     * signal.
     */
    private val newsState: MutableSharedFlow<Any> = MutableSharedFlow(1, 1)

    override fun getNewsFlow(): Flow<Any> {
        return newsState
    }

    override fun getNews(): MutableList<News> {
        return news
    }

    override fun openNews() {
        val router = requireRouter() as NewsRouter
        Navigation.navigateBack(router)
    }

    override fun didBecomeActive() {
        viewState.launch {
            val rawNewsList = withContext(Dispatchers.IO) {
                dbHelper.getAllNews()
            }
            // A null result leaves the list as it was, emits nothing and marks nothing.
            if (rawNewsList != null) {
                val newsInfo = rawNewsList.map { rawNews ->
                    mapNews(rawNews)
                }
                // The list is replaced on the main thread, and the signal is emitted only after
                // the list is filled.
                withContext(Dispatchers.Main) {
                    news.clear()
                    news.addAll(newsInfo)
                    newsState.emit(Any())
                }
                // markAllNewsAsRead
                newsInfo.filter { !it.isViewed }.forEach {
                    dbHelper.markNewsAsViewed(it.id)
                }
            }
        }
    }

    fun getNewsState(): MutableSharedFlow<Any> {
        return newsState
    }

    private fun mapNews(rawNews: RawNews): News {
        // Joda parses an ISO-style string here and throws if the stored date has another format.
        val date = DateTime.parse(rawNews.date)
        val monthName = dateTimeResources.getMonthName(date.monthOfYear)
        // Builds the day without a leading zero ("05" becomes "5"), then the lowercased month
        // name, then the year, " - " and the 24-hour time.
        val formatDate = "${
            date.toString("dd").removePrefix("0")
        } ${monthName.lowercase()} ${DateTimeFormat.forPattern("yyyy - HH:mm").print(date)}"

        // Content is split on the "<img>" marker, so "a<img>https…" gives text "a" and then an
        // image. Empty segments, such as one before a leading marker, become empty text items.
        val newsContentItems = rawNews.content.split("<img>").map {
            if (it.startsWith("https")) {
                NewsContent.ImageContent(it)
            } else {
                NewsContent.TextContent(it)
            }
        }
        return News(rawNews.id, formatDate, rawNews.title, newsContentItems, rawNews.isViewed)
    }
}
