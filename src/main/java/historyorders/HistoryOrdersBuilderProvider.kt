/*
 * Exposes a HistoryOrdersBuilder.Builder for setting the order-history date range.
 */
package historyorders

interface HistoryOrdersBuilderProvider {
    fun builder(): HistoryOrdersBuilder.Builder
}
