/*
 * Builds a new ReadNewsInteractor on each get call. It reads the message list, database helper and
 * Android context from their providers at call time, not at construction. The context is wrapped
 * in a new DateTimeResources that formats month names.
 */
package app.readnews

import android.content.Context
import dagger.internal.Factory
import app.db.DbHelper
import javax.inject.Provider
import app.resources.DateTimeResources
import news.PushMessage
import java.util.Objects

class ReadNewsInteractorFactory: Factory<ReadNewsInteractor> {

    private val module: ReadNewsModule
    private val readItemsProvider: Provider<List<@JvmWildcard PushMessage>>
    private val dbHelperProvider: Provider<DbHelper>
    private val contextProvider: Provider<Context>

    constructor(
        module: ReadNewsModule,
        readItemsProvider: Provider<List<@JvmWildcard PushMessage>>,
        dbHelperProvider: Provider<DbHelper>,
        contextProvider: Provider<Context>,
    ) {
        this.module = module
        this.readItemsProvider = readItemsProvider
        this.dbHelperProvider = dbHelperProvider
        this.contextProvider = contextProvider
    }

    override fun get(): ReadNewsInteractor {
        val readItems = readItemsProvider.get()
        val dbHelper = dbHelperProvider.get()
        val context = contextProvider.get()
        Objects.requireNonNull(module)
        return ReadNewsInteractor(readItems, dbHelper, DateTimeResources(context))
    }

}
