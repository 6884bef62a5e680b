/*
 * Dagger-style factory that builds a new TicketInfoInteractor on each get call, reading every
 * constructor argument from its provider at that moment.
 */
package app.trip

import app.config.AppConfig
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

class TicketInfoInteractorFactory(
  private val module: TicketInfoModule,
  private val typeProvider: Provider<Byte>,
  private val ticketIdProvider: Provider<Long>,
  private val clientIdProvider: Provider<Long?>,
  private val listenerProvider: Provider<TicketInfoInteractor.Listener?>,
  private val apiProvider: Provider<PrinonoApi>,
  private val configProvider: Provider<AppConfig>
) : Factory<TicketInfoInteractor> {
  /**
   * Providers are read in constructor order. Each call may see different values, including a null
   * clientId or a null listener.
   */
  override fun get(): TicketInfoInteractor = TicketInfoInteractor(typeProvider.get(),
      ticketIdProvider.get(), clientIdProvider.get(), listenerProvider.get(), apiProvider.get(),
      configProvider.get())

  companion object {
    // Static entry point that only wraps the constructor; Java callers can use it without the
    // Companion qualifier.
    @JvmStatic
    fun create(module: TicketInfoModule, typeProvider: Provider<Byte>,
        ticketIdProvider: Provider<Long>, clientIdProvider: Provider<Long?>,
        listenerProvider: Provider<TicketInfoInteractor.Listener?>,
        apiProvider: Provider<PrinonoApi>, configProvider: Provider<AppConfig>):
        TicketInfoInteractorFactory = TicketInfoInteractorFactory(module, typeProvider,
        ticketIdProvider, clientIdProvider, listenerProvider, apiProvider, configProvider)
  }
}
