/*
 * Dagger module that builds WithdrawalInputsInteractor from the money API and app configuration,
 * with no scope annotation.
 */
package withdrawal.inputs

import app.config.AppConfig
import dagger.Module
import dagger.Provides
import ru.aldera.hivetaxidriverapp.data.network.rest.money.MoneyApi

@Module
class InteractorModule {

    @Provides
    fun provideInteractor(moneyApi: MoneyApi, config: AppConfig): WithdrawalInputsInteractor =
        WithdrawalInputsInteractor(moneyApi, config)
}
