/*
 * Builds the read-news component. The Builder takes the push messages, and build passes them,
 * together with the database helper and the context providers, into a new ReadNewsStoreImpl.
 */
package app.readnews

import android.content.Context
import dagger.internal.DoubleCheck
import app.db.DbHelper
import javax.inject.Provider
import news.PushMessage

/** The read-news component: one interactor for the items it was built with. */
class ReadNewsStoreImpl(items: List<PushMessage>, dbHelper: Provider<DbHelper>, context: Provider<Context>) : ReadNewsStore {
    /**
     * The interactor is created on the first read of component and reused after that, and its
     * items are fixed when build runs.
     */
    private val interactor = DoubleCheck.provider(
        ReadNewsInteractorFactory(ReadNewsModule(), Provider { items }, dbHelper, context) as Provider<ReadNewsInteractor>
    )

    override val component: ReadNewsInteractor get() = interactor.get()

    class Builder(private val dbHelper: Provider<DbHelper>, private val context: Provider<Context>) : ReadNewsStore.Builder {
        // If setItems is never called, the interactor gets an empty list.
        private var items: List<PushMessage> = emptyList()
        override fun setItems(items: List<PushMessage>): ReadNewsStore.Builder = apply { this.items = items }
        override fun build(): ReadNewsStore = ReadNewsStoreImpl(items, dbHelper, context)
    }
}
