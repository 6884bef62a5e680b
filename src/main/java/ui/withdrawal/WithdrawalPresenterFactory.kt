/*
 * Dagger factory that builds a new WithdrawalPresenter from the amount and config providers each
 * time get is called.
 */
package ui.withdrawal

import app.config.AppConfig
import dagger.internal.Factory
import java.math.BigDecimal
import java.util.Objects
import javax.inject.Provider

class WithdrawalPresenterFactory(module: StabilityMarker, amountProvider: Provider<BigDecimal>, configProvider: Provider<AppConfig>) : Factory<WithdrawalPresenter> {
    private val module: StabilityMarker
    private val amountProvider: Provider<BigDecimal>
    private val configProvider: Provider<AppConfig>
    /**
     * Both providers are read on every call, so each presenter gets their current values. module
     * is only null-checked and is not passed to the presenter.
     */
    override fun get(): WithdrawalPresenter {
        val amount = amountProvider.get()
        val config = configProvider.get()
        Objects.requireNonNull(module)
        return WithdrawalPresenter(amount, config)
    }

    init {
        this.module = module
        this.amountProvider = amountProvider
        this.configProvider = configProvider
    }
}
