package config

import presets.ServerPresets

/**
 * Central servers asked for an organization's connections by its code: the same setting as ServerPresets.
 */
object CentralServers {
    @JvmField
    var URLS: Array<String> = ServerPresets.centralHosts
}
