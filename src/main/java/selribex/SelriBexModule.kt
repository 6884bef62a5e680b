/*
 * Dagger module constructing SelriBexInteractor from a ticket id, which may be null, the
 * PrinonoApi and the app config.
 */
package selribex

import app.config.AppConfig
import dagger.Module
import dagger.Provides
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

@Module
class SelriBexModule {

    @Provides
    fun provideInteractor(
            ticketId: Long?,
            prinonoApi: PrinonoApi,
            config: AppConfig
    ) = SelriBexInteractor(ticketId, prinonoApi, config)
}
