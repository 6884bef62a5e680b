/*
 * Creates the photo interactor and defers the PhotoImageSaver, so the saver is built from the
 * context only on first use.
 */
package app.inspection.photo

import android.content.Context
import dagger.Module
import dagger.Provides

@Module
class InspectionPhotoModule {

    @Provides
    fun provideInteractor(
        photoType: Byte,
        callback: InspectionPhotoInteractor.PhotoCallback,
        context: Context,
    ): InspectionPhotoInteractor =
        InspectionPhotoInteractor(
            photoType = photoType,
            photoUtil = lazy { PhotoImageSaver(context) },
            callback = callback
        )
}
