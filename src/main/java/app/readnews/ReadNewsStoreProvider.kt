/*
 * Exposes a way to obtain a ReadNewsStore builder.
 */
package app.readnews

interface ReadNewsStoreProvider {

    fun newBuilder(): ReadNewsStore.Builder
}
