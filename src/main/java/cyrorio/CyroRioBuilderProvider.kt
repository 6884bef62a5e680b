/*
 * Hands out a CyroRioComponent.Builder so callers can create that component.
 */
package cyrorio

interface CyroRioBuilderProvider {

    fun cyroRioBuilder(): CyroRioComponent.Builder
}
