package prinono.addresses

import app.sheet.ComponentProvider
import location.LocationPoint

interface PrinonoAddressesComponent : ComponentProvider<PrinonoAddressesInteractor> {

    /**
     * The type, callback and location point set here are the interactor's constructor inputs.
     */
    interface Builder {

        fun setType(type: Byte): Builder

        fun setCallback(callback: PrinonoAddressesInteractor.AddressCallback): Builder

        fun build(): PrinonoAddressesComponent

        fun setLocationPoint(locationPoint: LocationPoint): Builder

    }

}
