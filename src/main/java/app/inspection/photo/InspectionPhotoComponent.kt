package app.inspection.photo

import dialog.DialogParentComponent
import app.sheet.ComponentProvider

/**
 * Provides the photo interactor and also serves as the parent for dialogs.
 */
interface InspectionPhotoComponent : ComponentProvider<InspectionPhotoInteractor>, DialogParentComponent {

    /**
     * Photo type and callback come in here; the module needs both to build the interactor.
     */
    interface Builder {

        fun setPhotoType(photoType: Byte): Builder

        fun setCallback(callback: InspectionPhotoInteractor.PhotoCallback): Builder

        fun build(): InspectionPhotoComponent
    }
}
