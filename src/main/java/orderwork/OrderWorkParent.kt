package orderwork

/** The order-work screen's parent under the name the taximeter screens use. */
typealias OrderWorkParent = app.orderwork.ComponentBuilderProvider
