/*
 * Checks DbHelper's news table on a Robolectric database. The fifth NewsItem argument marks an
 * item as viewed, and unread counts rows whose is_new_news is 1 directly in SQL. The tests cover
 * reading by ID, marking read, ordering, deleting and clearing.
 */
package app.db

import org.robolectric.RuntimeEnvironment
import news.NewsItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DbHelperTest {
    private val db = DbHelper(RuntimeEnvironment.getApplication())
    /**
     * use closes the cursor once it has been counted.
     */
    private fun unread() = db.getDatabase().rawQuery("SELECT * FROM table_news where is_new_news=1", null).use { it.count }

    @Test fun newsStaysUnreadUntilViewed() {
        db.insertNews(NewsItem(7, "t", "c", "2024-01-01T10:00:00", false))
        db.insertNews(NewsItem(8, "old", "c", "2023-01-01T10:00:00", true))
        // Item 7 was inserted with false and item 8 with true, so only one row is unread.
        assertEquals(1, unread())
        assertEquals("t", db.newItem(7)?.title)
        db.markAsRead(7)
        assertEquals(0, unread())
        // Items come back as 8 then 7, the reverse of their insertion order.
        assertEquals(listOf(8L, 7L), db.getAllNews()!!.map { it.id })
    }

    @Test fun deleteAndClearRemoveNews() {
        db.insertNews(NewsItem(1, "a", "c", "d", false))
        db.insertNews(NewsItem(2, "b", "c", "d", false))
        db.deleteNews(1)
        assertNull(db.newItem(1))
        db.clearDatabase()
        assertEquals(emptyList<NewsItem>(), db.getAllNews())
    }
}
