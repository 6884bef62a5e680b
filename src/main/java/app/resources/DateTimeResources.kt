package app.resources

import android.content.Context
import by.bertel.berteldriver.R

/** Month names for the news dates; [month] is 1-based, as Joda's monthOfYear. */
class DateTimeResources(private val context: Context) {
    fun getMonthName(month: Int): String = context.resources.getStringArray(R.array.news_month_names)[month - 1]
    fun monthName(month: Int): String = getMonthName(month)
}
