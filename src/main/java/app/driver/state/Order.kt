package app.driver.state

import java.util.concurrent.atomic.AtomicReference
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator

/**
 * An order as the server lists it to the driver. Status: 2 driving to the client, 3 at the pickup, 4 ride under way
 * (taximeter), 5 completed, 7 preorder waiting for the driver's confirmation.
 */
class Order(@JvmField val id: Long = 0, @JvmField var status: Int = 0) {
    fun getStatus() = status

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

    /** Set when the order's chat is joined. */
    var chatJoined = false
    fun isChatJoined() = chatJoined
}
