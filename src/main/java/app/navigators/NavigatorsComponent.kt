package app.navigators

interface NavigatorsComponent {
    /**
     * Entry point for getting the builder of the navigators screen.
     */
    fun builder(): NavigatorsBuilder.Builder
}
