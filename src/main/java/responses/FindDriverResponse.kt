package responses

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError

/**
 * The driver found by callsign, or the error.
 */
class FindDriverResponse(@JvmField val error: HRError?, @JvmField val data: FindDriverData?) {
    class FindDriverData(@JvmField val driverId: Long)
}
