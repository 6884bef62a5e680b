/*
 * Error reply carrying an Error; jsonrpc defaults to "2.0" when omitted.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class WSError(
    jsonrpc: String = "2.0",
    val error: Error
) : WsChatMessage(jsonrpc, null, null, null)
