package app.config

/**
 * The dispatch server's settings for the driver's session: currency, chat, cost editing, order filters. Holds the
 * defaults below until the server's session config sets them.
 */
class AppConfig {
    @JvmField var currency: String = ""
    @JvmField var currencyShort: String = ""
    @JvmField var currencySymbol: String = ""
    @JvmField var distanceUnit: String = ""
    @JvmField var chatEnabled: Boolean = false
    @JvmField var orderChatAllowed: Boolean = false
    /** 1: the total can't be changed at the finish; other values allow it. */
    @JvmField var allowChangeCost: Int = 0
    @JvmField var online: Boolean = false
    /** 2: car options can be chosen by the driver. */
    @JvmField var mode: Int = 0
    /** 1: notify of every new order; 2: only of orders the filter lets through. */
    @JvmField var orderPolicy: Int = 0
    @JvmField var radiusFilter: Boolean = false
    @JvmField var tariffFilter: Boolean = false
    @JvmField var optionsFilter: Boolean = false
    @JvmField var costFilter: Boolean = false
    @JvmField var distanceFilter: Boolean = false
    @JvmField var timeFilter: Boolean = false
    @JvmField var paymentFilter: Boolean = false
    @JvmField var finishOrderMessage: String? = null
    /** The bonuses taken off at the finish may be edited by the driver. */
    @JvmField var showCurrency: Boolean = false
    /** The driver may edit the route when checking the destination. */
    @JvmField var isAddressEditEnabled: Boolean = false
    /** Seconds after the pickup time from which the driver waiting at the pickup may cancel the order. */
    @JvmField var cancelDelay: Int = 0
    fun cancelDelaySeconds() = cancelDelay
    fun isAddressEditAllowed() = isAddressEditEnabled

    fun isOnline() = online
    fun potentialOrderPolicy() = orderPolicy
    fun isRadiusFilterUsed() = radiusFilter
    fun isTariffFilterUsed() = tariffFilter
    fun isOptionsFilterUsed() = optionsFilter
    fun costFilterEnabled() = costFilter
    fun showCostFilter() = costFilterEnabled()
    fun distanceFilterEnabled() = distanceFilter
    fun showDistanceFilter() = distanceFilterEnabled()
    fun showTimeFilter() = timeFilter
    fun paymentFilterEnabled() = paymentFilter
    fun finishOrderMessage() = finishOrderMessage
    /** Whether the taximeter suggests discharging near the last stop, and within how many metres of it. */
    @JvmField var dischargeSuggestion: Boolean = false
    var dischargeDistance: Float = 0f
    fun isDischargeSuggestionEnabled() = dischargeSuggestion
    fun getFinishOrderValidation() = finishOrderMessage()
}
