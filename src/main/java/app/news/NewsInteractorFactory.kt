/*
 * Supplies a NewsInteractor on each get call by pulling a DbHelper and a Context from their
 * providers. The Context is wrapped in a new DateTimeResources, and every call builds a fresh
 * interactor, so nothing is cached here.
 */
package app.news

import android.content.Context
import app.db.DbHelper
import app.resources.DateTimeResources
import dagger.internal.Factory
import javax.inject.Provider

class NewsInteractorFactory(
    private val module: NewsModule,
    private val dbHelperProvider: Provider<DbHelper>,
    private val contextProvider: Provider<Context>,
) : Factory<NewsInteractor> {

    override fun get(): NewsInteractor {
        val dbHelper = dbHelperProvider.get()
        val context = contextProvider.get()
        return NewsInteractor(dbHelper, DateTimeResources(context))
    }
}
