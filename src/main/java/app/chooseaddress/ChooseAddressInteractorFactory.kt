package app.chooseaddress

import app.driver.state.SettingsDriver
import app.location.LocationTracker
import g.b_2
import h.a
import java.util.ArrayList
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

/**
 * Builds a ChooseAddressInteractor from providers; every get() call reads each provider again and
 * constructs a new interactor.
 */
class ChooseAddressInteractorFactory(
  private val scope: ChooseAddressScope,
  private val addressesProvider: a<ArrayList<WS_Address?>?>,
  private val isFromNavigationProvider: a<Boolean>,
  private val listenerProvider: a<ChooseAddressInteractor.AddressSelectionListener>,
  private val closeListenerProvider: a<ChooseAddressInteractor.CloseListener?>,
  private val busProvider: a<HiveBus>,
  private val locationMonitorProvider: a<LocationTracker>,
  private val settingsDriverProvider: a<SettingsDriver>,
  private val apiProviderSource: a<ApiProvider>
) : b_2<ChooseAddressInteractor> {
  /**
   * Only the centralLoginHelper of the ApiProvider is passed on, so the interactor never holds the
   * ApiProvider itself. The arguments follow the interactor constructor's parameter order.
   */
  override fun get(): ChooseAddressInteractor {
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
    /**
     * Plain wrapper over the constructor, with the same parameters in the same order.
     */
    fun create(
      scope: ChooseAddressScope,
      addressesProvider: a<ArrayList<WS_Address?>?>,
      isFromNavigationProvider: a<Boolean>,
      listenerProvider: a<ChooseAddressInteractor.AddressSelectionListener>,
      closeListenerProvider: a<ChooseAddressInteractor.CloseListener?>,
      busProvider: a<HiveBus>,
      locationMonitorProvider: a<LocationTracker>,
      settingsDriverProvider: a<SettingsDriver>,
      apiProviderSource: a<ApiProvider>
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
