/*
 * Builds an InspectionPhotoInteractor through the module, reading the photo type, callback and
 * context from their providers on each call.
 */
package app.inspection.photo

import android.content.Context
import dagger.internal.Factory
import javax.inject.Provider

class InspectionPhotoInteractorFactory(
    private val module: InspectionPhotoModule,
    private val byteProvider: Provider<Byte>,
    private val callbackProvider: Provider<InspectionPhotoInteractor.PhotoCallback>,
    private val contextProvider: Provider<Context>
) : Factory<InspectionPhotoInteractor> {

    /**
     * Every get() produces a new interactor; single-instance behavior comes from the DoubleCheck
     * wrapper in the component.
     */
    override fun get(): InspectionPhotoInteractor =
        module.provideInteractor(
            photoType = byteProvider.get(), // Передаем значение, а не Provider
            callback = callbackProvider.get(),
            context = contextProvider.get()
        )
}
