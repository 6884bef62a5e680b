/*
 * Reads and writes WSError as a JSON object with jsonrpc and error keys. Because jsonrpc has a
 * default, fromJson tracks in a bit mask whether it was present. When it was present, the normal
 * constructor is called; otherwise the reflective default-arguments constructor is called so that
 * the default is filled in. The error field is required on both paths.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WSErrorJsonAdapter(moshi: Moshi) : JsonAdapter<WSError>() {
    /**
     * Caches the reflective constructor; volatile makes a stored value visible to other threads,
     * and a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WSError>? = null

    private val options: JsonReader.Options = JsonReader.Options.of("jsonrpc", "error")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "jsonrpc")

    private val errorAdapter: JsonAdapter<Error> = moshi.adapter(Error::class.java, emptySet(),
        "error")

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("WSError").append(')')
    }

    override fun fromJson(reader: JsonReader): WSError {
        var jsonrpc: String? = null
        var error: Error? = null
        // Bit 0 is cleared once "jsonrpc" has been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    jsonrpc = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("jsonrpc", "jsonrpc", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> error = errorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
            "error", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal to -2 only when jsonrpc was read, so jsonrpc is non-null for the cast below.
        if (mask0 == -2) {
            return WSError(
                jsonrpc = jsonrpc as String,
                error = error ?: throw Util.missingProperty("error", "error", reader)
            )
        }
        // Missing "jsonrpc": use the synthetic constructor so the declared default applies
        val localConstructor: Constructor<WSError> = this.constructorRef
            ?: WSError::class.java.getDeclaredConstructor(String::class.java, Error::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
        // Arguments follow the default-arguments constructor layout: the values, then the mask,
        // whose set bit 0 makes it use "2.0" and ignore the null jsonrpc, then a null marker.
        return localConstructor.newInstance(
            jsonrpc,
            error ?: throw Util.missingProperty("error", "error", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: WSError?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("jsonrpc")
        // jsonrpc is always written, including when it came from the default.
        stringAdapter.toJson(writer, value.jsonrpc)
        writer.name("error")
        errorAdapter.toJson(writer, value.error)
        writer.endObject()
    }
}
