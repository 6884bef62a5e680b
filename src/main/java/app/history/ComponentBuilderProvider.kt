/*
 * Exposes a HistoryComponent.Builder for code that needs to create the history component.
 */
package app.history

interface ComponentBuilderProvider {

    val builder: HistoryComponent.Builder
}
