package app.home.model

/** Connection banner of the home screen: the network and GPS states it shows or hides. */
enum class Banner { GPS_OK, GPS_ERROR, NETWORK_OK, NETWORK_ERROR }

/** Return-trip ("by the way") button state. */
enum class DriverStatus { DISABLED, ENABLED, ACTIVE }

/** The shift's car in the drawer; all null when there is none. */
data class Alert(val callsign: String? = null, val carModel: String? = null, val carNumber: String? = null)

/** The active driver plan; a null title means no plan. */
data class DrivePlan(val title: String? = null, val acceptedPlan: String? = null, val lastWeekScoredPlan: String? = null)

/** Order counts of the three channels. */
data class OrderCounts(val count0: String, val count1: String, val count2: String)

/** The driver's stand: null name off shift, empty when in no stand. */
data class StandInfo(val standName: String? = null, val primaryInfo: String? = null, val secondaryInfo: String? = null)
