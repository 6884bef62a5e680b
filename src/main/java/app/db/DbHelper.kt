/*
 * Opens hivetaxi.db and creates both tables on first open. The news methods convert between
 * NewsItem and table_news rows; the track table is only cleared here, by onTrackUploaded or
 * clearDatabase.
 */
package app.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import news.NewsItem

/**
 * The app's SQLite database. table_news holds the news synced from the server (is_new_news=1 until viewed);
 * tablProgressTaximetr holds taximeter track points (time in ms, position, gid, bearing, speed, accuracy, provider),
 * read by column position when a track is exported and cleared once it is uploaded.
 */
class DbHelper(context: Context) : SQLiteOpenHelper(context, "hivetaxi.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE table_news (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, content TEXT, date TEXT, is_new_news INTEGER, articleId INTEGER)")
        db.execSQL("CREATE TABLE tablProgressTaximetr (_id INTEGER PRIMARY KEY AUTOINCREMENT, time INTEGER, lat REAL, lon REAL, order_id INTEGER, distance REAL, price REAL, state INTEGER, gid INTEGER, bearing REAL, speed REAL, accuracy REAL, provider TEXT)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Both names return the writable database, which SQLiteOpenHelper opens on demand, creating
     * the tables the first time.
     */
    fun getDatabase(): SQLiteDatabase = writableDatabase
    fun openDatabase() = getDatabase()

    /**
     * The viewed state is stored inverted: isViewed true writes is_new_news 0, and false writes 1.
     */
    fun insertNews(item: NewsItem) {
        writableDatabase.insert("table_news", null, ContentValues().apply {
            put("title", item.title); put("content", item.content); put("date", item.date)
            put("is_new_news", if (item.isViewed) 0 else 1); put("articleId", item.id)
        })
    }

    /**
     * Takes the first match for the article id, or null if there is none; articleId is not unique
     * and insertNews does not check for duplicates.
     */
    fun newItem(articleId: Long): NewsItem? = news("articleId=?", arrayOf("$articleId")).firstOrNull()
    fun getAllNews(): List<NewsItem>? = news(null, null)

    /**
     * Reads columns by index in CREATE order (1 title, 2 content, 3 date, 4 is_new_news, 5
     * articleId), highest article id first, and maps is_new_news 0 to viewed. use closes the
     * cursor even when reading fails.
     */
    private fun news(where: String?, args: Array<String>?): List<NewsItem> =
        readableDatabase.query("table_news", null, where, args, null, null, "articleId DESC").use { c ->
            generateSequence { if (c.moveToNext()) NewsItem(c.getLong(5), c.getString(1), c.getString(2), c.getString(3), c.getInt(4) == 0) else null }.toList()
        }

    fun deleteNews(articleId: Long) { writableDatabase.delete("table_news", "articleId=?", arrayOf("$articleId")) }
    fun clearNews() { writableDatabase.delete("table_news", null, null) }

    fun markNewsAsViewed(articleId: Long) {
        writableDatabase.update("table_news", ContentValues().apply { put("is_new_news", 0) }, "articleId=?", arrayOf("$articleId"))
    }
    fun markAsRead(articleId: Long) = markNewsAsViewed(articleId)

    fun onTrackUploaded() { writableDatabase.delete("tablProgressTaximetr", null, null) }
    /**
     * Empties both tables but keeps the schema.
     */
    fun clearDatabase() { clearNews(); onTrackUploaded() }
}
