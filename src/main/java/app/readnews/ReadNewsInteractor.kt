/*
 * Pages through a fixed list of push messages one at a time for a reading screen. The current
 * message is reformatted and published through a state flow that the view collects. The date
 * becomes day, lowercase month name, year and time, and the text is split on an <img> marker into
 * image and text parts. Each read click marks messages whose type has ordinal 1 as read, then
 * shows the next message or, after the last one, asks the router to reattach, as back does.
 */
package app.readnews

import util.StringUtils
import app.sheet.BaseController
import app.db.DbHelper
import app.resources.DateTimeResources
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import news.PushMessage
import ru.aldera.hivetaxidriverapp.ribs.readnews.ReadNewsRouter
import java.util.Locale

class ReadNewsInteractor(
    private val readItems: List<PushMessage>,
    private val dbHelper: DbHelper,
    private val dateTimeResources: DateTimeResources,
) : BaseController(), ReadNewsView {
    private val router get() = requireRouter<ReadNewsRouter>()

    private var currentIndex = 0

    /**
     * readItems must not be empty: index 0 is formatted during construction.
     */
    private val itemsState: MutableStateFlow<PushMessage> = MutableStateFlow(formatItem(readItems[currentIndex]))
    private val totalCount = readItems.size

    private fun formatItem(message: PushMessage): PushMessage {
        // Joda's parse throws on a date string it cannot read.
        val parsedDate: DateTime = DateTime.parse(message.date)
        val formattedDate = buildString {
            // day of month without a leading zero
            append(
                StringUtils.removePrefix(parsedDate.toString("dd"), "0")
            )
            append(" ")
            append(
                dateTimeResources.getMonthName(parsedDate.monthOfYear).lowercase(Locale.ROOT)
            )
            append(" ")
            append(
                DateTimeFormat.forPattern("yyyy - HH:mm").print(parsedDate)
            )
        }
        // Pieces starting with http become image parts; every other piece stays text.
        val list = StringUtils.split(message.text, arrayOf("<img>"))
        return message.copy(
            date = formattedDate,
            parts = list.map { item ->
                if (StringUtils.startsWith(item, "http")) {
                    PushMessage.Content.Image(item)
                } else {
                    PushMessage.Content.Text(item)
                }
            }
        )
    }

    override fun onBack() {
        router.shouldReattach()
    }

    override fun getItemsFlow(): Flow<PushMessage> =
        itemsState

    /**
     * Pages are one-based for display, so index 0 shows as page 1.
     */
    override fun getCurrentPage(): Int =
        currentIndex + 1

    override fun getItemsCount(): Int =
        totalCount

    override fun onReadClick() {
        val item = itemsState.value
        if (item.type.ordinal == 1) {
            // Marked at once: the close after the last page cancels the scope.
            viewState.launch(start = CoroutineStart.UNDISPATCHED) {
                dbHelper.markAsRead(item.id)
            }
        }

        // With three messages, clicks at index 0 and 1 advance and the click at index 2 closes. A
        // single message closes on the first click.
        if (totalCount > 1 && currentIndex < totalCount - 1) {
            currentIndex++
            itemsState.value = formatItem(readItems[currentIndex])
        } else {
            router.shouldReattach()
        }
    }

}
