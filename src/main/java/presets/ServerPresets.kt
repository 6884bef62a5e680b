package presets

/**
 * Server lists the app starts from, read from the system property "hive.central.hosts" (comma-separated base URLs of
 * the central server list) so that a run points the app at its own server.
 */
object ServerPresets {
    @JvmField
    var centralHosts: Array<String> =
        System.getProperty("hive.central.hosts", "").split(',').filter { it.isNotBlank() }.toTypedArray()

    @JvmField
    var hosts: Array<String> = centralHosts
}
