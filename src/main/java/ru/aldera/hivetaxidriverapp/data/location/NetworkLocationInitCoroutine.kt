/*
 * Starts the given network location provider from inside a coroutine.
 */
package ru.aldera.hivetaxidriverapp.data.location

import app.location.NetworkLocationProvider

internal suspend fun initNetworkLocation(target: NetworkLocationProvider) {
    target.start()
}
