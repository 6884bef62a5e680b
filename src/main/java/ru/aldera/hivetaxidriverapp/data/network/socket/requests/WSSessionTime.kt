/*
 * Sends session.time with no parameters and syncs TimeUtils from the answer's time string.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.requests

import app.theme.TimeUtils
import com.google.gson.JsonElement
import ru.aldera.hivetaxidriverapp.data.network.socket.WSRequest

/**
 * The server's time ({"time": ISO-8601}), which TimeUtils follows.
 */
object WSSessionTime : WSRequest("session.time") {
    @JvmStatic
    fun request() = send()

    override fun onResult(result: JsonElement?): Any? {
        // Throws if the result is null or has no time string; it returns null because no answer
        // type is set.
        TimeUtils.sync(result!!.asJsonObject["time"].asString)
        return null
    }
}
