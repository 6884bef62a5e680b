/*
 * Declares the component for one inspection photo step and its implementation, which wires a photo
 * type and a save callback into a single InspectionPhotoInteractor. The builder collects both
 * values. build() passes them, with the context provider, into the implementation. The interactor
 * is created on the first read of component and reused after that.
 */
package app.inspection.photo

import android.content.Context
import dagger.internal.DoubleCheck
import dialog.DialogParentComponent
import javax.inject.Provider
import app.sheet.ComponentProvider

interface InspectionPhotoComponent : ComponentProvider<InspectionPhotoInteractor>, DialogParentComponent {

    interface Builder {

        fun setPhotoType(photoType: Byte): Builder

        fun setCallback(callback: InspectionPhotoInteractor.PhotoCallback): Builder

        fun build(): InspectionPhotoComponent
    }
}

/** One photo step's graph: the interactor for the photo type, reporting to the callback. */
class InspectionPhotoComponentImpl(context: Provider<Context>, photoType: Byte, callback: InspectionPhotoInteractor.PhotoCallback) :
    InspectionPhotoComponent {
    /**
     * DoubleCheck memoizes the factory, so the interactor is created once per component; photoType
     * and callback are wrapped as providers that always return the captured values.
     */
    private val interactorProvider: Provider<InspectionPhotoInteractor> = DoubleCheck.provider(
        InspectionPhotoInteractorFactory(InspectionPhotoModule(), Provider { photoType }, Provider { callback }, context)
            as Provider<InspectionPhotoInteractor>
    )

    override val component: InspectionPhotoInteractor get() = interactorProvider.get()

    class Builder(private val context: Provider<Context>) : InspectionPhotoComponent.Builder {
        // Stays 0 if setPhotoType is never called before build().
        private var photoType: Byte = 0
        // Must be set before build(), otherwise reading the uninitialized lateinit property
        // throws.
        private lateinit var callback: InspectionPhotoInteractor.PhotoCallback
        override fun setPhotoType(photoType: Byte) = apply { this.photoType = photoType }
        override fun setCallback(callback: InspectionPhotoInteractor.PhotoCallback) = apply { this.callback = callback }
        override fun build(): InspectionPhotoComponent = InspectionPhotoComponentImpl(context, photoType, callback)
    }
}
