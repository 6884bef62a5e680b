package app.news

import app.model.News
import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow

/**
 * Operations the news view calls: list, change signal, navigation.
 */
interface NewsInteractorContract : BaseContract {
    fun getNews(): MutableList<News>
    fun getNewsFlow(): Flow<Any>
    fun openNews()
}
