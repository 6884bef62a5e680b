package prinono.addresses

import g.b_2
import h.a
import location.LocationPoint
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

class PrinonoAddressesFactory(
    private val factoryArgs: PrinonoAddressesModule,
    private val prinonoApiProvider: a<PrinonoApi>,
    private val callbackProvider: a<PrinonoAddressesInteractor.AddressCallback>,
    private val typeProvider: a<Byte>,
    private val locationPointProvider: a<LocationPoint>
) : b_2<PrinonoAddressesInteractor?> {

    /**
     * Builds a new interactor on every call and reads each provider again at that moment.
     */
    override fun get(): PrinonoAddressesInteractor {
        return PrinonoAddressesInteractor(
            prinonoApiProvider.get(),
            callbackProvider.get(),
            typeProvider.get(),
            locationPointProvider.get()
        )
    }

    companion object {
        @JvmStatic
        fun create(
            factoryArgs: PrinonoAddressesModule,
            prinonoApiProvider: a<PrinonoApi>,
            callbackProvider: a<PrinonoAddressesInteractor.AddressCallback>,
            typeProvider: a<Byte>,
            locationPointProvider: a<LocationPoint>
        ): PrinonoAddressesFactory {
            // A static entry point that only calls the constructor with the same arguments.
            return PrinonoAddressesFactory(factoryArgs, prinonoApiProvider, callbackProvider, typeProvider, locationPointProvider)
        }
    }
}
