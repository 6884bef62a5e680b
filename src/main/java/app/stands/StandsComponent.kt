/*
 * Exposes the builder that assembles a StandsContract.
 */
package app.stands

interface StandsComponent {
    fun standsBuilder(): StandsContract.Builder
}
