/*
 * Lists the dependencies a parent exposes for this screen; createBuilder passes the parent itself
 * to ChooseAddressRibImpl.Builder to draw on them.
 */
package app.chooseaddress

import app.driver.state.SettingsDriver
import app.location.LocationTracker
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

interface ParentComponent {
  fun createBuilder(): ChooseAddressRib.Builder = ChooseAddressRibImpl.Builder(this)

  fun hiveBus(): HiveBus
  fun locationTracker(): LocationTracker
  fun settingsDriver(): SettingsDriver
  fun apiProvider(): ApiProvider
}
