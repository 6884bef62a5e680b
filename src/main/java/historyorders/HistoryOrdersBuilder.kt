/*
 * Component contract for the order-history screen; its nested Builder takes start and end dates
 * before build produces the component.
 */
package historyorders

import app.dornevia.BuilderProvider
import org.joda.time.LocalDateTime
import app.sheet.ComponentProvider

interface HistoryOrdersBuilder: ComponentProvider<HistoryOrdersInteractor>,
    BuilderProvider {
    interface Builder {
        fun setStartDate(startDate: LocalDateTime): Builder
        fun setEndDate(endDate: LocalDateTime): Builder
        fun build(): HistoryOrdersBuilder
    }
}
