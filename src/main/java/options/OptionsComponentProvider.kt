package options

/**
 * Hands out a fresh builder for the options component.
 */
interface OptionsComponentProvider {
    fun createBuilder2(): OptionsComponent.Builder
}
