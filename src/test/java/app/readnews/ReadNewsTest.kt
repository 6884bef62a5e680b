/*
 * Opens the read-news screen over two pages, a stored unread news item and a plain push, and moves
 * through them with the screen's single button. The first page shows its counter and the news
 * time. The first click marks the stored news row read and shows the push's text. The second
 * click, on the last page, takes the router out of navigation.
 */
package app.readnews

import android.app.Application
import android.os.Looper
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.db.DbHelper
import by.bertel.berteldriver.R
import javax.inject.Provider
import news.NewsItem
import news.PushMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ru.aldera.hivetaxidriverapp.common.baserib.Navigation
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReadNewsTest {

    @Test
    fun readingPagesThroughMarksNewsReadAndClosesAfterTheLast() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.setTheme(R.style.AppTheme)
        Navigation.setActivity(activity)
        val container = FrameLayout(activity).also { Navigation.setContainer(it) }
        val db = DbHelper(activity)
        db.insertNews(NewsItem(7, "Fuel", "Prices<img>https://x/y.png", "2024-05-03T10:15:00", false))
        // Counts the stored news not yet viewed; it starts at one, the item inserted above.
        fun unread() = db.getAllNews()!!.count { !it.isViewed }
        val items = listOf(
            PushMessage(7, PushMessage.PushType.NEWS, "2024-05-03T10:15:00", "Fuel", "Prices<img>https://x/y.png"),
            PushMessage(1, PushMessage.PushType.PUSH, "2024-05-04T08:00:00", text = "Hello")
        )
        // The store gets the pages in this order, and the news page shares id 7 with the stored
        // row, which is the row the assertion after the first click expects to see marked viewed.
        val router = ReadNewsRouter(ReadNewsStoreImpl.Builder(Provider { db }, Provider { activity }).items(items).build())
        router.interactor.attachRouter(router)
        Navigation.push(router, false)
        // Runs the main looper's pending work so that the first page is shown before its texts are
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("1 of 2", container.findViewById<TextView>(R.id.tv_read_news_count).text.toString())
        assertEquals("3 may 2024 - 10:15", container.findViewById<TextView>(R.id.tv_read_news_time).text.toString())
        // Leaving the first page must mark it read, which is checked after the looper has run.
        container.findViewById<Button>(R.id.btn_read_news).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, unread())
        assertEquals("Hello", (container.findViewById<android.view.ViewGroup>(R.id.ll_read_news_content).getChildAt(0) as TextView).text.toString())

        // On the last page the same button closes the screen instead of moving on.
        container.findViewById<Button>(R.id.btn_read_news).performClick()
        assertFalse(Navigation.hasRouter(router.getTag()))
        Navigation.clearRouters()
    }
}
