/*
 * Builds ChooseAddressInteractor from one Provider per dependency. Each get() call pulls a fresh
 * value from every provider and returns a new interactor. The scope is kept but get() never reads
 * it. The ApiProvider is not handed over as is: only its centralLoginHelper reaches the
 * interactor. create forwards its arguments unchanged to the constructor in the same order.
 */
package app.chooseaddress

import app.driver.state.SettingsDriver
import app.location.LocationTracker
import dagger.internal.Factory
import javax.inject.Provider
import java.util.ArrayList
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class ChooseAddressInteractorFactory(
  private val scope: ChooseAddressScope,
  private val addressesProvider: Provider<ArrayList<WS_Address?>?>,
  private val isFromNavigationProvider: Provider<Boolean>,
  private val listenerProvider: Provider<ChooseAddressInteractor.AddressSelectionListener>,
  private val closeListenerProvider: Provider<ChooseAddressInteractor.CloseListener?>,
  private val busProvider: Provider<HiveBus>,
  private val locationMonitorProvider: Provider<LocationTracker>,
  private val settingsDriverProvider: Provider<SettingsDriver>,
  private val apiProviderSource: Provider<ApiProvider>
) : Factory<ChooseAddressInteractor> {
  override fun get(): ChooseAddressInteractor {
    // Arguments must follow the interactor's constructor order; the addresses and close-listener
    // providers may yield null.
    return ChooseAddressInteractor(
      addressesProvider.get(),
      isFromNavigationProvider.get(),
      listenerProvider.get(),
      closeListenerProvider.get(),
      busProvider.get(),
      locationMonitorProvider.get(),
      settingsDriverProvider.get(),
      apiProviderSource.get().centralLoginHelper
    )
  }

  companion object {
    fun create(
      scope: ChooseAddressScope,
      addressesProvider: Provider<ArrayList<WS_Address?>?>,
      isFromNavigationProvider: Provider<Boolean>,
      listenerProvider: Provider<ChooseAddressInteractor.AddressSelectionListener>,
      closeListenerProvider: Provider<ChooseAddressInteractor.CloseListener?>,
      busProvider: Provider<HiveBus>,
      locationMonitorProvider: Provider<LocationTracker>,
      settingsDriverProvider: Provider<SettingsDriver>,
      apiProviderSource: Provider<ApiProvider>
    ): ChooseAddressInteractorFactory {
      return ChooseAddressInteractorFactory(
        scope,
        addressesProvider,
        isFromNavigationProvider,
        listenerProvider,
        closeListenerProvider,
        busProvider,
        locationMonitorProvider,
        settingsDriverProvider,
        apiProviderSource
      )
    }
  }
}
