/*
 * Reads and writes StopList as a JSON object with a single appList string, handing the string
 * itself to the adapter Moshi supplies. Reading throws if appList is null or absent, and any other
 * keys are skipped.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.stoplist.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StopListJsonAdapter(moshi: Moshi) : JsonAdapter<StopList>() {
    /**
     * selectName returns the key's index here, 0 for appList, or -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "appList")

    /**
     * Capacity 31 fits the 30-character text, so the builder does not grow.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("StopList").append(')')
    }

    override fun fromJson(reader: JsonReader): StopList {
        var appList: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> appList = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appList",
            "appList", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If appList appears more than once the last value wins; if it never appears this throws.
        return StopList(appList = appList ?: throw Util.missingProperty("appList", "appList",
            reader))
    }

    override fun toJson(writer: JsonWriter, value: StopList?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appList")
        stringAdapter.toJson(writer, value.appList)
        writer.endObject()
    }
}
