/*
 * Holds the driver's car details or an error, with either part possibly null.
 */
package responses

import ru.aldera.hivetaxidriverapp.data.network.rest.hive.HRError

/**
 * The driver's car, or the error.
 */
class CarInfoResponse(@JvmField val error: HRError?, @JvmField val carInfo: CarInfo?) {
    /**
     * Every field can be null.
     */
    class CarInfo(@JvmField val brand: String?, @JvmField val model: String?, @JvmField val color: String?, @JvmField val regNum: String?)
}
