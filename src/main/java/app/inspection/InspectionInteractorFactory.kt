/*
 * Factory that builds an InspectionInteractor from the order id and API helper providers.
 */
package app.inspection

import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.inspection.InspectionApiHelper

class InspectionInteractor_Factory(
	private val inspectionModule: InspectionModule,
	private val orderIdProvider: Provider<Long>,
	private val helperProvider: Provider<InspectionApiHelper>): Factory<InspectionInteractor> {

	/**
	 * Each get() call asks helperProvider for a helper, which in turn builds a new one from the
	 * current credentials.
	 */
	override fun get(): InspectionInteractor = InspectionInteractor(
		orderId = orderIdProvider.get(), 
		inspectionApiHelper = helperProvider.get() 
	)

}
