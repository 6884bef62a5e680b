package app.mapsconfig

/** The map providers the driver can choose; the map views know "OSM", "Yandex" and Google for any other name. */
object MapsConfig {
    val maps: Array<String> = arrayOf("Google", "OSM", "Yandex")
}
