package app.inspection

import app.dialog.DialogContract
import app.inspection.photo.ComponentBuilderProvider
import app.sheet.ComponentProvider

/**
 * This component also acts as a parent for the photo and dialog components it exposes.
 */
interface InspectionComponent : ComponentProvider<InspectionInteractor>, ComponentBuilderProvider,
    DialogContract.ParentComponent {

    /**
     * Creates the component for the order id passed to setOrderId.
     */
    interface Builder {
        fun setOrderId(orderId: Long): Builder

        fun build(): InspectionComponent
    }
}
