package ru.aldera.hivetaxidriverapp.common.views

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Слушает прокрутку и уведомляет об этом подписчика для подгрузки данных.
 * */
class PagingScrollListener(
    private val threshold: Int = 2,
    private val onPagingEvent: () -> Unit
) : RecyclerView.OnScrollListener() {

    private var loadRequested: Boolean? = null

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)

        // 1. Убедитесь, что layoutManager не равен null
        val layoutManager = recyclerView.layoutManager ?: return

        // 2. Убедитесь, что не является пустым RecyclerView
        val allItemCount = layoutManager.itemCount
        // An empty adapter has no last position to measure against, so no page is requested.
        if (allItemCount == 0) {
            return
        }

        // 3. Здесь можно использовать LinearLayoutManager или GridLayoutManager
        if (layoutManager !is LinearLayoutManager) {
            // GridLayoutManager extends LinearLayoutManager, so it passes this check. Other layout
            // managers never trigger paging.
            return
        }

        // 4. Получаем последнюю видимую позицию.
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
        // Получаем последнюю полностью видимую позицию
        layoutManager.findLastCompletelyVisibleItemPosition()

        // 5. Здесь проверяется, что до конца списка осталось не больше threshold элементов
        // и произошла прокрутка вниз (dy > 0)
        if (dy > 0 && (allItemCount - lastVisibleItem <= threshold)) {
            // Example: 20 items, last visible position 18, threshold 2 gives 20 - 18 = 2, so a
            // page is requested. Both branches call onPagingEvent, so it fires on every downward
            // scroll inside the threshold.
            if (loadRequested == false) {
                // Отмечаем, что загрузка данных запрошена
                loadRequested = true
                onPagingEvent()
            } else {
                onPagingEvent()
            }
        }
    }

}
