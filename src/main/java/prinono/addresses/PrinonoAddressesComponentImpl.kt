/*
 * Builds the addresses screen's interactor from four values: the parent's API, a callback, a type
 * byte and a starting map point. The Builder collects the last three, and build passes them into
 * the component, which wraps each one in a factory. DoubleCheck makes the interactor once per
 * component.
 */
package prinono.addresses

import camera.CameraState
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider
import obnobex.PrinonoComponent

/**
 * Hand-written PrinonoAddressesComponent in the style of Dagger's generated code: one interactor
 * per component, made by PrinonoAddressesFactory from the builder's values and the parent's API.
 */
class PrinonoAddressesComponentImpl private constructor(
    parent: PrinonoComponent,
    callback: PrinonoAddressesInteractor.AddressCallback,
    type: Byte,
    locationPoint: CameraState
) : PrinonoAddressesComponent {

    /**
     * The API goes through a lambda provider, so the parent is asked for it when the factory makes
     * the interactor; the other values are fixed instances.
     */
    private val interactorProvider = DoubleCheck.provider(
        PrinonoAddressesFactory.create(
            PrinonoAddressesModule(), Provider { parent.prinonoApi() }, InstanceFactory.create(callback),
            InstanceFactory.create(type), InstanceFactory.create(locationPoint)
        ) as Provider<PrinonoAddressesInteractor>
    )

    override val component: PrinonoAddressesInteractor get() = interactorProvider.get()

    class Builder(private val parent: PrinonoComponent) : PrinonoAddressesComponent.Builder {
        // Left at 0 when type is not called.
        private var type: Byte = 0
        // Both lateinit fields must be set before build; otherwise reading them throws
        // UninitializedPropertyAccessException.
        private lateinit var callback: PrinonoAddressesInteractor.AddressCallback
        private lateinit var locationPoint: CameraState

        override fun type(type: Byte) = apply { this.type = type }
        override fun callback(callback: PrinonoAddressesInteractor.AddressCallback) = apply { this.callback = callback }
        override fun locationPoint(locationPoint: CameraState) = apply { this.locationPoint = locationPoint }
        // Every build makes a new component with its own interactor.
        override fun build(): PrinonoAddressesComponent = PrinonoAddressesComponentImpl(parent, callback, type, locationPoint)
    }
}
