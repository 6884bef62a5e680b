package ru.aldera.hivetaxidriverapp.data.network.socket.models

import com.google.gson.JsonElement

/**
 * The error of a socket answer: {"code": -10010, "message": "...", "data": {...}}.
 */
class ServerError(@JvmField val code: Int, @JvmField val message: String, @JvmField val data: JsonElement?)
