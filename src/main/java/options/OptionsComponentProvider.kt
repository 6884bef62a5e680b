/*
 * Supplies the builder from which an options component is created.
 */
package options

interface OptionsComponentProvider {
    fun optionsBuilder(): OptionsComponent.Builder
}
