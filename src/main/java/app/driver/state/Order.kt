package app.driver.state

import java.math.BigDecimal
import java.util.concurrent.atomic.AtomicReference
import com.google.gson.annotations.SerializedName
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_Address
import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator

/**
 * An order as the server lists it to the driver. Status: 2 driving to the client, 3 at the pickup, 4 ride under way
 * (taximeter), 5 completed, 7 preorder waiting for the driver's confirmation.
 */
class Order(@JvmField val id: Long = 0, @JvmField var status: Int = 0) {
    fun getStatus() = status

    /** The pickup address and the route's points after it, in order (address, lat, lon). */
    var address: String? = null
    @JvmField var stops: List<Stop> = emptyList()
    /** "cash", "card" or "contractor". */
    var paymentType: String? = null
    /** The client's price. */
    var cost: java.math.BigDecimal? = null
    /** The tariff the order is listed in (id, name); the taximeter's, with its rates, is the tracker's answer (tariff). */
    @SerializedName("tariff") var listedTariff: Tariff? = null
    @Transient @JvmField var tariff: Tariff? = null
    @JvmField var secondaryTariff: Tariff? = null
    val nextTariff get() = secondaryTariff
    /** Pickup time, epoch milliseconds. */
    var time: Long = 0
    /** Route length, metres. */
    var distance: Double = 0.0
    var clientPhone: String? = null
    var comment: String? = null
    /** A preorder the driver must confirm. */
    @get:JvmName("needsConfirmation") var needsConfirmation = false
    /** Offered to this driver by the server's auto-offer, or on the way of the driver's return trip. */
    var autoOffer = false
    var returnTrip = false
    /** The client allows taking the order on the driver's return trip. */
    var returnTripAllowed = false
    /** Seconds the driver has to answer an offer. */
    var offerSeconds = 0
    /** Order-work screen: the server's texts and marks for a taken order; arrival/free-wait end in epoch ms. */
    var statusText: String? = null; var bonusText: String? = null; var priceText: String? = null; var cancelTime: Long? = null
    var noteTitle: String? = null; var noteText: String? = null; var showNote = false; var showFab = false
    var distanceToClient: String? = null; var distanceToDestination: String? = null; val startAddress get() = address
    var options: String? = null; var priceInfo: String? = null; var smsStatus = 0; var callStatus = -1
    var arrival: Long = 0; var preorder: Long? = null
    val arrivalTime get() = org.joda.time.DateTime(if (arrival > 0) arrival else time)
    val preorderTime get() = preorder?.let { org.joda.time.DateTime(it) }
    val plannedTime get() = arrivalTime
    val delayTime get() = preorderTime
    /** Taximeter with map: the server's mark that the order may be declined; the driver is near the pickup (OrderTracker). */
    var isDeclineAllowed = false; var nearPickup = true
    fun isNearPickup() = nearPickup

    fun summ() = cost
    val addressFrom get() = address
    val customerComment get() = comment

    class Stop(@get:JvmName("getStreet") var address: String? = null, val lat: Double = 0.0, val lon: Double = 0.0) {
        /** The stop as the server's point (longitude, latitude). */
        val addressPoint @JvmName("getAddress") get() = WS_AddressPoint(WS_AddressPoint.Point(floatArrayOf(lon.toFloat(), lat.toFloat())), name)
        /** A named place's name, the client's comment, the pickup mark and the server's tag of the point. */
        val name: String? = null
        var comment: String? = null
        private val pickup = false
        val tag: String? = null
        fun isPickup() = pickup
        @Transient var status = 0
        val streetAddress: String get() = address ?: ""
        val latLong get() = com.google.android.gms.maps.model.LatLng(lat, lon)
        val coordinates get() = latLong.takeIf { lat != 0.0 || lon != 0.0 }
        val title get() = name
    }
    val routePoints get() = stops
    val places get() = stops
    val wsOrder get() = this
    val info get() = this
    /** The stops as the server's addresses, for a route edit. */
    val route get() = stops.map { WS_Address(it.address, WS_AddressPoint(WS_AddressPoint.Point(floatArrayOf(it.lon.toFloat(), it.lat.toFloat())), it.name)) }
    /** The order's tariff; the taximeter's fare reads boarding + per km driven + per minute of ride + per minute of paid
     * waiting (money), and the free waiting (seconds) before paid waiting may start. */
    class Tariff(val id: Long = 0, val name: String? = null, val shortName: String? = null, val boarding: BigDecimal = BigDecimal.ZERO,
        val perKm: BigDecimal = BigDecimal.ZERO, val perMinute: BigDecimal = BigDecimal.ZERO, val perIdleMinute: BigDecimal = BigDecimal.ZERO,
        val freeWaiting: Long = 0)

    /** Metres left to the pickup while driving to it (status 2); null otherwise. */
    @Transient @JvmField val distanceLeft = AtomicReference<Float?>()

    /** The taximeter's latest reading for the order's tariff and, when it has one, its second tariff. */
    @Transient @JvmField val fare = AtomicReference<FareCalculator?>()
    @Transient @JvmField val secondaryFare = AtomicReference<FareCalculator?>()
    val primaryCalculator get() = fare
    val fareCalculatorRef get() = fare
    @get:JvmName("quanetroRef") val quanetro get() = fare
    fun getQuanetro() = fare
    val secondaryCalculator get() = secondaryFare
    val additionalQuanetro get() = secondaryFare
    fun getAltQuanetro() = secondaryFare
    /** The server's mark that the second tariff's reading is in force; bonuses paid; ride start (epoch ms); geo zone. */
    var secondaryActive = false; var payWithBonuses: Double? = null; var rideStart: Long = 0; var geoZone: String? = null
    /** The ride as OrderTracker measures it from the fixes: metres driven, the current speed (m/s). */
    @Transient var driven = 0f; @Transient var speed = 0f
    val startTime get() = org.joda.time.DateTime(rideStart); fun geoZoneName() = geoZone

    /** Other drivers' quotes on the order; the client's live position. */
    var quoteCount = 0
    @Transient @JvmField val clientPosition = AtomicReference<model.ClientPosition?>()
    /** The route length for a notification, e.g. "12.5 km". */
    fun pathDone(): String? = if (distance > 0) String.format(java.util.Locale.US, "%.1f km", distance / 1000) else null
    /** Taximeter with map: the discharging mark (isDischarging below), the ride's route (its finish checks the destination). */
    val discharging get() = isDischarging
    val routeInfo get() = route

    /** Set when the order's chat is joined. */
    var chatJoined = false
    fun isChatJoined() = chatJoined

    /** Taximeter flags from the server: discharging (unloading) on, contractor name hidden, chat allowed. */
    var isDischarging = false
    var disallowContractor = false
    var chatAvailable = false
    fun isChatAvailable() = chatAvailable
    fun isCallAvailable() = clientPhone != null

    /** The idle timers' keys in MeterRegistry: the ride's own and its second tariff's (isPrimary when there is none). */
    fun getPrimaryId(): Long? = id
    fun getSecondaryId(): Long? = if (nextTariff != null) -id else null
    val isPrimary get() = nextTariff == null
    fun getTariffId() = getPrimaryId()
    fun getSecondaryTariffId() = getSecondaryId()

    /** OrderTracker: the taximeter tariff's pending request (-1: none), a waypoint order, the pickup (lon, lat). */
    @Transient @JvmField var tariffRequestId = -1L
    @JvmField var waypoint = false
    fun getSubmissionPoint() = stops.firstOrNull()?.let { floatArrayOf(it.lon.toFloat(), it.lat.toFloat()) }
    /** Makes the ride's idle timer under the key, which keeps the tariff. */
    fun applyTariff(tariff: Tariff?, id: Long?) { if (tariff != null && id != null) ru.aldera.hivetaxidriverapp.domain.quanetro.MeterRegistry.getInstance().register(id, tariff) }
}
