package app.briberen

interface BuilderProvider {

    /**
     * Returns a builder for BribeRenComponent.
     */
    fun getBuilder2(): BribeRenComponent.Builder
}
