/*
 * Creates a PrinonoAddressesInteractor on request from four Dagger providers. Each get() call
 * reads every provider again and constructs a new interactor. The static create() gives generated
 * code a factory without calling the constructor directly.
 */
package prinono.addresses

import camera.CameraState
import dagger.internal.Factory
import javax.inject.Provider
import ru.aldera.hivetaxidriverapp.data.network.rest.prinono.PrinonoApi

class PrinonoAddressesFactory(
    private val factoryArgs: PrinonoAddressesModule,
    private val prinonoApiProvider: Provider<PrinonoApi>,
    private val callbackProvider: Provider<PrinonoAddressesInteractor.AddressCallback>,
    private val typeProvider: Provider<Byte>,
    private val locationPointProvider: Provider<CameraState>
) : Factory<PrinonoAddressesInteractor> {

    /**
     * Providers are read in constructor order: API, callback, type, then location point. Scoping
     * decides whether the instances are shared or fresh.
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
            prinonoApiProvider: Provider<PrinonoApi>,
            callbackProvider: Provider<PrinonoAddressesInteractor.AddressCallback>,
            typeProvider: Provider<Byte>,
            locationPointProvider: Provider<CameraState>
        ): PrinonoAddressesFactory {
            // Passes its arguments unchanged to the constructor.
            return PrinonoAddressesFactory(factoryArgs, prinonoApiProvider, callbackProvider, typeProvider, locationPointProvider)
        }
    }
}
