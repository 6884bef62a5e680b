/*
 * Builds BribeRenInteractor instances on demand from injected providers. No provider is resolved
 * until get is called. At that point one value is pulled from each of the five providers and
 * passed straight into the interactor's constructor.
 */
package app.briberen

import app.location.LocationTracker
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class BribeRenFactory(
    private val bribeRenModule: BribeRenModule,
    private val enabledProvider: Provider<Boolean>,
    private val addressesProvider: Provider<ArrayList<WS_Address>>,
    private val callbackProvider: Provider<BribeRenInteractor.Listener>,
    private val locationMonitorProvider: Provider<LocationTracker>,
    private val busProvider: Provider<HiveBus>
) : Factory<BribeRenInteractor> {

    /**
     * Every call asks each provider again. A provider that returns a new object per call therefore
     * yields an independent interactor, while one that returns a shared object makes interactors
     * share it, including the mutable address list.
     */
    override fun get(): BribeRenInteractor {
        return BribeRenInteractor(
            enabledProvider.get(),
            addressesProvider.get(),
            callbackProvider.get(),
            locationMonitorProvider.get(),
            busProvider.get()
        )
    }

    companion object {

        /**
         * Static so Java callers can write BribeRenFactory.create(...) without going
         * through Companion.
         */
        @JvmStatic
        fun create(
            bribeRenModule: BribeRenModule,
            enabledProvider: Provider<Boolean>,
            addressesProvider: Provider<ArrayList<WS_Address>>,
            callbackProvider: Provider<BribeRenInteractor.Listener>,
            locationMonitorProvider: Provider<LocationTracker>,
            busProvider: Provider<HiveBus>
        ): BribeRenFactory {
            // The argument order matches the primary constructor exactly, because the parameters
            // are positional and several share the Provider type.
            return BribeRenFactory(
                bribeRenModule,
                enabledProvider,
                addressesProvider,
                callbackProvider,
                locationMonitorProvider,
                busProvider
            )
        }
    }
}
