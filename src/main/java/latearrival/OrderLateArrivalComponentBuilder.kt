package latearrival

/**
 * A parent component implements this to open the late-arrival sheet.
 */
interface OrderLateArrivalComponentBuilder {
    fun orderLateArrivalBuilder(): OrderLateArrivalComponent.Builder = OrderLateArrivalComponent.ImplBuilder()
}
