/*
 * Factory that creates an InspectionApiHelper through ApiProvider, using credentials taken from
 * the SettingsStore.
 */
package app.inspection

import app.driver.state.SettingsStore
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.ApiProvider
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper

class InspectionApiHelper_Factory(
	private val module: InspectionModule,
	private val androidApiProvider: Provider<ApiProvider>,
	private val driverDaoProvider: Provider<SettingsStore>): Factory<InspectionApiHelper> {

	/**
	 * identity and secret are read on each get() call, so every helper uses whatever credentials
	 * the store holds at creation time.
	 */
	override fun get(): InspectionApiHelper {
		val apiProvider = androidApiProvider.get()
		val settingsStore = driverDaoProvider.get()
		return apiProvider.getInspectionApiHelper(settingsStore.identity, settingsStore.secret)
	}

}
