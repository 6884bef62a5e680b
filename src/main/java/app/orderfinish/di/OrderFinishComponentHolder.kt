package app.orderfinish.di

/**
 * Implementers hand out the builder for OrderFinishComponent.
 */
interface OrderFinishComponentHolder {

    fun builder(): OrderFinishComponent.Builder
}
