package app.news

/**
 * Предоставляет билдер [NewsComponent].
 */
interface BuilderProvider {
    /**
     * Callers get the component by calling build() on the returned builder.
     */
    val newsBuilder: NewsComponent.Builder
}
