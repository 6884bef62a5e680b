/*
 * Converts between Orders and a JSON object holding one "orders" array. It follows the same
 * read-then-build pattern as the OrderItem adapter: scan keys, keep the last match, skip unknown
 * names, and require the array once the object closes.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class OrdersJsonAdapter(
        moshi: Moshi
) : JsonAdapter<Orders>() {

    private val options: JsonReader.Options = JsonReader.Options.of("orders")

    /**
     * The parameterized List<OrderItem> type makes Moshi supply its collection adapter, which
     * reads each array element with the adapter Moshi resolves for OrderItem.
     */
    private val listOfOrderItemAdapter: JsonAdapter<List<OrderItem>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, OrderItem::class.java),
        emptySet(), "orders")

    override fun fromJson(reader: JsonReader): Orders {
        var orders: List<OrderItem>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orders = listOfOrderItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                        "orders",
                        "orders",
                        reader
                    )
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An empty array gives an empty list and passes. Only a missing "orders" key fails here,
        // while a null value already failed in the loop.
        return Orders(
            orders = orders ?: throw Util.missingProperty("orders", "orders", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: Orders?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orders")
        listOfOrderItemAdapter.toJson(writer, value.orders)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(Orders)"
    }
}
