package selribex

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import tickets.ListItem

interface SelriBexView : BaseContract {

    // Обновление списка заказов, отображение лоадера, поиск заказа по ID
    fun goBack()

    // Изменение подсветки в списке заказов
    fun updateTicketHighlight(show: Boolean, position: Long)
    /**
     * Loads the next page of closed tickets, while updateTicketHighlight changes a single position.
     */
    fun loadNextPage()

    // Список заказов
    val tickets: List<ListItem>

    // Наблюдение за событиями
    fun observeEvents(): Flow<Any?>

    // Отображение тикета
    fun observeHighlights(): Flow<Pair<Int, Boolean>>

    // Скрол к тикету
    fun observeScrollTargets(): Flow<Pair<Int, Int>>
}
