/*
 * Builds the news screen's router on a bare activity with two unread stored news items, activates
 * it and pushes it into the navigation container. It then runs the main looper until the database
 * reports every item viewed. Finally it checks that the list shows both rows, that the
 * interactor's items come newest first with dates shown as day, month name, year and time, and
 * that none is left unread.
 */
package app.news

import android.app.Application
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.db.DbHelper
import by.bertel.berteldriver.R
import javax.inject.Provider
import news.NewsItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.news.NewsRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewsTest {

    @Test
    fun storedNewsAreListedAndMarkedRead() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        Navigation.setActivity(activity)
        val container = FrameLayout(activity).also { Navigation.setContainer(it) }
        val db = DbHelper(activity)
        db.insertNews(NewsItem(1, "Fuel", "Prices<img>https://x/y.png", "2024-05-03T10:15:00", false))
        db.insertNews(NewsItem(2, "Roads", "Closed", "2024-05-04T08:00:00", false))
        val router = NewsRouter(NewsComponentImpl.Builder(Provider { db }, Provider { activity }).build())
        router.interactor.run { attachRouter(router); didBecomeActive() }
        Navigation.push(router, false)

        val list = container.findViewById<RecyclerView>(R.id.rv_news)
        // Each round runs the main looper and sleeps 10 ms, for at most 1000 rounds, and stops as
        // soon as every stored item reads as viewed; if none of that happens, the loop simply ends
        // and the last assertion fails.
        for (i in 0 until 1000) {
            shadowOf(Looper.getMainLooper()).idle()
            if (db.getAllNews()!!.all { it.isViewed }) break
            Thread.sleep(10)
        }
        assertEquals(2, list.adapter!!.itemCount)
        // The second item was inserted with the later time, so it comes first in the interactor's
        // list.
        assertEquals(listOf("4 may 2024 - 08:00", "3 may 2024 - 10:15"), router.interactor.getNews().map { it.date })
        assertEquals(0, db.getAllNews()!!.count { !it.isViewed })
        // Navigation's routers are cleared so that a later test does not start with this one's.
        Navigation.clearRouters()
    }
}
