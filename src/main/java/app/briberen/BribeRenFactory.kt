package app.briberen

import app.location.LocationTracker
import g.b_2
import h.a
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus

class BribeRenFactory(
    private val bribeRenModule: BribeRenModule,
    private val enabledProvider: a<Boolean>,
    private val addressesProvider: a<ArrayList<WS_Address>>,
    private val callbackProvider: a<BribeRenInteractor.Listener>,
    private val locationMonitorProvider: a<LocationTracker>,
    private val busProvider: a<HiveBus>
) : b_2<BribeRenInteractor> {

    /**
     * Every call builds a new interactor, reading each argument's get() again. The argument order
     * must match the interactor constructor: enabled, addresses, callback, location, bus.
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
            enabledProvider: a<Boolean>,
            addressesProvider: a<ArrayList<WS_Address>>,
            callbackProvider: a<BribeRenInteractor.Listener>,
            locationMonitorProvider: a<LocationTracker>,
            busProvider: a<HiveBus>
        ): BribeRenFactory {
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
