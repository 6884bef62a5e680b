/*
 * Supplies a builder for the photo-step component to whoever implements this interface.
 */
package app.inspection.photo

interface ComponentBuilderProvider {

    fun componentBuilder(): InspectionPhotoComponent.Builder
}
