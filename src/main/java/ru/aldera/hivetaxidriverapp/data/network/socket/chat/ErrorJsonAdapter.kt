/*
 * Converts Error to and from a JSON object with code and message keys, each handled by a delegate
 * adapter from Moshi. fromJson collects both fields in one pass, in any order, and builds the
 * Error only after the object closes; toJson always writes code before message.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ErrorJsonAdapter(moshi: Moshi) : JsonAdapter<Error>() {
    /**
     * Index 0 maps to code and index 1 to message; the when branches below depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "message")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "code")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "message")

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Error").append(')')
    }

    override fun fromJson(reader: JsonReader): Error {
        // Nullable holders let a missing key be told apart from a present one until the end of the
        // object is reached.
        var code: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Error(
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Error?) {
        // Null values are rejected here; callers that need them must wrap this adapter in
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        intAdapter.toJson(writer, value.code)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
