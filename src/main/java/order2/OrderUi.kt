package order2

/**
 * Every field may be null except the two flags and buttonsState.
 */
class OrderUi(
    val customerName: String?,
    val address: String?,
    val paymentMethod: PaymentType?,
    val items: List<AddressUi?>?,
    val isEditable: Boolean,
    val note: String?,
    val isRated: Boolean,
    val startTime: String?,
    val endTime: String?,
    val distance: String?,
    val price: String?,
    val eta: String?,
    val buttonsState: OrderAction,
    isStopped: Boolean
)
