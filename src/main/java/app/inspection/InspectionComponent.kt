/*
 * Defines the inspection screen's dependency graph and a hand-written implementation of it.
 * InspectionComponentImpl.Builder collects an order id, and build() creates the graph. component
 * then returns an interactor assembled through the two factories from the parent's ApiProvider and
 * SettingsStore. The photo step's builder is given the parent's context.
 */
package app.inspection

import dialog.DialogParentComponent
import app.inspection.photo.ComponentBuilderProvider
import app.inspection.photo.InspectionPhotoComponent
import app.inspection.photo.InspectionPhotoComponentImpl
import app.sheet.ComponentProvider
import dagger.internal.DoubleCheck
import javax.inject.Provider

interface InspectionComponent : ComponentProvider<InspectionInteractor>, ComponentBuilderProvider,
    DialogParentComponent {

    /**
     * Creates the component for the order id passed to orderId.
     */
    interface Builder {
        fun orderId(orderId: Long): Builder

        fun build(): InspectionComponent
    }
}

/** The inspection screen's graph for one order; the photo step is built from the same parent. */
class InspectionComponentImpl(private val parent: InspectionParentComponent, orderId: Long) : InspectionComponent {
    private val module = InspectionModule()
    /**
     * DoubleCheck.provider memoises the factory, so every read of component on this instance
     * returns the same interactor, created on first access.
     */
    private val interactorProvider: Provider<InspectionInteractor> = DoubleCheck.provider(
        InspectionInteractor_Factory(module, Provider { orderId }, InspectionApiHelper_Factory(module, parent::apiProvider, parent::settingsStore))
            as Provider<InspectionInteractor>
    )

    override val component: InspectionInteractor get() = interactorProvider.get()
    override fun componentBuilder(): InspectionPhotoComponent.Builder = InspectionPhotoComponentImpl.Builder(parent::context)

    class Builder(private val parent: InspectionParentComponent) : InspectionComponent.Builder {
        // Stays 0 if build() is called without a prior orderId() call.
        private var orderId = 0L
        override fun orderId(orderId: Long) = apply { this.orderId = orderId }
        override fun build(): InspectionComponent = InspectionComponentImpl(parent, orderId)
    }
}
