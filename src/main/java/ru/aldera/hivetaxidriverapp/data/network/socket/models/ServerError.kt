package ru.aldera.hivetaxidriverapp.data.network.socket.models

import com.google.gson.JsonElement

/**
 * The error of a socket answer: {"code": -10010, "message": "...", "data": {...}}.
 */
class ServerError(val code: Int, val message: String, val data: JsonElement?)
