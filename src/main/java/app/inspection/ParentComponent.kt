package app.inspection

/**
 * Implemented by the parent so it can create inspection component builders.
 */
interface ParentComponent {
    fun createBuilder(): InspectionComponent.Builder
}
