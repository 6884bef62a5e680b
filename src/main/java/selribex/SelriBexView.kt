package selribex

import app.sheet.BaseContract
import kotlinx.coroutines.flow.Flow
import tickets.ListItem

interface SelriBexView : BaseContract {

    // Обновление списка заказов, отображение лоадера, поиск заказа по ID
    fun loadTickets()

    // Изменение подсветки в списке заказов
    fun updateTicketHighlight(show: Boolean, position: Long)
    /**
     * Clears every highlight, while updateTicketHighlight changes a single position.
     */
    fun clearHighlights()

    // Список заказов
    val tickets: List<ListItem>

    // Наблюдение за событиями
    val observeEvents: Flow<Any?>

    // Отображение тикета
    val observeHighlights: Flow<Pair<Int, Boolean>>

    // Скрол к тикету
    val observeScrollTargets: Flow<Pair<Int, Int>>
}
