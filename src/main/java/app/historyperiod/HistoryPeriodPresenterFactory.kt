/*
 * Factory that takes the callback from its provider on each get and builds a new
 * HistoryPeriodPresenter with it.
 */
package app.historyperiod

import dagger.internal.Factory
import java.util.Objects
import javax.inject.Provider

class HistoryPeriodPresenterFactory(
    private val module: HistoryPeriodModule,
    private val callbackProvider: Provider<HistoryPeriodPresenter.OnPeriodSelectedCallback>
) : Factory<HistoryPeriodPresenter> {

    override fun get(): HistoryPeriodPresenter {
        val callback = callbackProvider.get()
        // Throws NullPointerException when module is null, after the callback has already been
        // fetched.
        Objects.requireNonNull(module)
        return HistoryPeriodPresenter(callback)
    }
}
