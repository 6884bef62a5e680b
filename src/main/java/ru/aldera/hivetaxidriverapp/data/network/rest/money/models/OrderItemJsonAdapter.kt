/*
 * Converts between JSON objects and OrderItem values for Moshi. The constructor looks up one Moshi
 * adapter per value type once, and both directions reuse them on every call. The String adapter
 * serves both address and dateTime. fromJson collects fields into nullable locals in any key order
 * and builds the OrderItem only after the closing brace. As a result, an absent key and an
 * explicit null fail with different errors. toJson writes the four keys in a fixed order.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class OrderItemJsonAdapter(
        moshi: Moshi
) : JsonAdapter<OrderItem>() {

    /**
     * The position of each name here is the number the when branches in fromJson match, so
     * reordering names means renumbering branches.
     */
    private val options: JsonReader.Options =
            JsonReader.Options.of("orderId", "address", "dateTime", "cost")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "orderId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "address")

    /**
     * Moshi ships no BigDecimal adapter, so the Moshi passed in must supply one, or building this
     * adapter fails.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java, emptySet(), "cost")

    override fun fromJson(reader: JsonReader): OrderItem {
        var orderId: Long? = null
        var address: String? = null
        var dateTime: String? = null
        var cost: BigDecimal? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example, {"cost":12.5,"orderId":7,"address":"A","dateTime":"D","x":1} gives
            // indexes 3, 0, 1, 2, then -1 for "x", which is skipped. A repeated key simply
            // overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> {
                    orderId = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "orderId",
                        "orderId",
                        reader
                    )
                }
                1 -> {
                    address = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "address",
                        "address",
                        reader
                    )
                }
                2 -> {
                    dateTime = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "dateTime",
                        "dateTime",
                        reader
                    )
                }
                3 -> {
                    cost = bigDecimalAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "cost",
                        "cost",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the unmatched name and its value must be consumed, or the next
                    // selectName would land on the value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent key reaches here still null and throws missingProperty, while an explicit JSON
        // null already threw unexpectedNull inside the loop.
        return OrderItem(
            orderId = orderId ?: throw Util.missingProperty("orderId", "orderId", reader),
            address = address ?: throw Util.missingProperty("address", "address", reader),
            dateTime = dateTime ?: throw Util.missingProperty("dateTime", "dateTime", reader),
            cost = cost ?: throw Util.missingProperty("cost", "cost", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OrderItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderId")
        longAdapter.toJson(writer, value.orderId)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("dateTime")
        stringAdapter.toJson(writer, value.dateTime)
        writer.name("cost")
        bigDecimalAdapter.toJson(writer, value.cost)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(OrderItem)"
    }
}
