package status

/** Location and connection state shown by the taximeter screens; a network error outranks a GPS one. */
enum class GpsStatus { GPS_OK, GPS_ERROR, NETWORK_OK, NETWORK_ERROR }
