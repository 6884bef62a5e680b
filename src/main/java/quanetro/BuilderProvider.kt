package quanetro

/**
 * Entry point that hands out a fresh builder for each quanetro component.
 */
interface BuilderProvider {
    fun createBuilder(): QuanetroHiveComponent.Builder
}
