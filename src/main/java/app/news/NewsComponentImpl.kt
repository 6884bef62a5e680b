/*
 * Holds the news interactor, built lazily once by its factory from the database-helper and context
 * providers the builder passes through.
 */
package app.news

import android.content.Context
import app.db.DbHelper
import dagger.internal.DoubleCheck
import javax.inject.Provider

/** The news component: one interactor, built by its factory. */
class NewsComponentImpl(dbHelper: Provider<DbHelper>, context: Provider<Context>) : NewsComponent {
    /**
     * DoubleCheck runs the factory only on the first get(); later reads return the same
     * interactor.
     */
    private val interactor = DoubleCheck.provider(
        NewsInteractorFactory(NewsModule(), dbHelper, context) as Provider<NewsInteractor>
    )

    override val component: NewsInteractor get() = interactor.get()

    class Builder(private val dbHelper: Provider<DbHelper>, private val context: Provider<Context>) : NewsComponent.Builder {
        override fun build(): NewsComponent = NewsComponentImpl(dbHelper, context)
    }
}
