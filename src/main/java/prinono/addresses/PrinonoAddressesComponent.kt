/*
 * Declares the component that provides a PrinonoAddressesInteractor, plus a chained builder that
 * takes the type, the callback and the camera location before build() returns the component.
 */
package prinono.addresses

import app.sheet.ComponentProvider
import camera.CameraState

interface PrinonoAddressesComponent : ComponentProvider<PrinonoAddressesInteractor> {

    interface Builder {

        fun type(type: Byte): Builder

        fun callback(callback: PrinonoAddressesInteractor.AddressCallback): Builder

        fun build(): PrinonoAddressesComponent

        fun locationPoint(locationPoint: CameraState): Builder

    }

}
