package ru.aldera.hivetaxidriverapp.data.network.socket

import com.google.gson.JsonElement
import com.google.gson.JsonObject
import ru.aldera.hivetaxidriverapp.data.network.socket.models.ServerError
import ru.aldera.hivetaxidriverapp.domain.bus.BusServerError
import utils.recordServerError

/**
 * One socket method. Its answer's "result" object is read as the event class (fields by name) and posted on the bus;
 * an error answer is read as errorEvent from the error object plus "error" (the whole error) and "errorCode", or, with
 * no errorEvent, posted as BusServerError.
 */
abstract class WSRequest(val method: String, private val event: Class<*>? = null, private val errorEvent: Class<*>? = null) {

    protected fun send(params: Any? = null): Boolean = WSConnector.send(this, params)

    open fun onResult(result: JsonElement?): Any? = event?.let { WSConnector.gson.fromJson(result ?: JsonObject(), it) }

    open fun onError(error: JsonObject): Any? {
        recordServerError(WSConnector.gson.fromJson(error, ServerError::class.java))
        val cls = errorEvent ?: return BusServerError(WSConnector.gson.fromJson(error, ServerError::class.java))
        val fields = error.deepCopy().apply { add("error", error); add("errorCode", error["code"]) }
        return WSConnector.gson.fromJson(fields, cls)
    }
}
