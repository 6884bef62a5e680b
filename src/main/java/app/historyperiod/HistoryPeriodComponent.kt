/*
 * Exposes the builder that assembles a HistoryPeriodContract.
 */
package app.historyperiod

interface HistoryPeriodComponent {

    fun historyPeriodBuilder(): HistoryPeriodContract.Builder
}
