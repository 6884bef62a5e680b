/*
 * Maps MessageParams to a JSON object whose only key, message, holds a nested Message that is read
 * and written by the adapter Moshi supplies for that type. Reading skips unknown keys and fails on
 * a null or missing message.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import ru.aldera.hivetaxidriverapp.data.network.socket.chat.params.Message

class MessageParamsJsonAdapter(moshi: Moshi) : JsonAdapter<MessageParams>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    /**
     * Looked up once at construction, so the same nested adapter serves every call.
     */
    private val messageAdapter: JsonAdapter<Message> = moshi.adapter(Message::class.java, emptySet(),
        "message")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("MessageParams").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageParams {
        var message: Message? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A literal null value throws here rather than leaving the field unset.
                0 -> message = messageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
            "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached only after endObject, so the whole object has been consumed even when this
        // throws.
        return MessageParams(message = message ?: throw Util.missingProperty("message", "message",
            reader))
    }

    override fun toJson(writer: JsonWriter, value: MessageParams?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        messageAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
