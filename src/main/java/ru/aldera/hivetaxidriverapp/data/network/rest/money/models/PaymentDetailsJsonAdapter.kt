/*
 * Converts between JSON objects and PaymentDetails for Moshi, with five required keys. Three Moshi
 * adapters are looked up once at construction and reused. The single String adapter reads and
 * writes the date, type name and submission fields alike. fromJson reads keys in any order into
 * nullable locals, skipping unknown ones, and constructs PaymentDetails only after the object
 * closes, so every key must appear with a non-null value. toJson emits the keys in the same order
 * as the options list.
 */
package ru.aldera.hivetaxidriverapp.data.network.rest.money.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.math.BigDecimal

class PaymentDetailsJsonAdapter(
        moshi: Moshi
) : JsonAdapter<PaymentDetails>() {

    /**
     * Indexes 0 to 4 in this list are what the when branches in fromJson match, so the names and
     * branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("operationPaymentId", "operationPaymentDt",
            "operationPaymentCost", "operationPaymentTypeName", "operationPaymentSubmission")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!, emptySet(), "operationPaymentId")

    /**
     * The field name given here appears only in lookup errors, even though this adapter also
     * serves the other two String fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(), "operationPaymentDt")

    /**
     * Moshi ships no BigDecimal adapter, so the Moshi given here must have one registered, or
     * building this adapter fails.
     */
    private val bigDecimalAdapter: JsonAdapter<BigDecimal> = moshi.adapter(
        BigDecimal::class.java, emptySet(), "operationPaymentCost")

    override fun fromJson(reader: JsonReader): PaymentDetails {
        var operationPaymentId: Long? = null
        var operationPaymentDt: String? = null
        var operationPaymentCost: BigDecimal? = null
        var operationPaymentTypeName: String? = null
        var operationPaymentSubmission: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For example,
            // {"operationPaymentCost":100.00,"operationPaymentId":5,"operationPaymentType":"x"}
            // yields indexes 2, then 0. "operationPaymentType" is not an exact match, so it gets
            // -1 and is skipped, leaving operationPaymentTypeName null.
            when (reader.selectName(options)) {
                0 -> {
                    operationPaymentId = longAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operationPaymentId", "operationPaymentId", reader)
                }
                1 -> {
                    operationPaymentDt = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operationPaymentDt", "operationPaymentDt", reader)
                }
                2 -> {
                    operationPaymentCost = bigDecimalAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operationPaymentCost", "operationPaymentCost", reader)
                }
                3 -> {
                    operationPaymentTypeName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operationPaymentTypeName", "operationPaymentTypeName", reader)
                }
                4 -> {
                    operationPaymentSubmission = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("operationPaymentSubmission", "operationPaymentSubmission", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any key still null here was never present, so missingProperty names it. A key that was
        // present but null threw unexpectedNull earlier instead.
        return PaymentDetails(
            operationPaymentId = operationPaymentId ?: throw Util.missingProperty("operationPaymentId", "operationPaymentId", reader),
            operationPaymentDt = operationPaymentDt ?: throw Util.missingProperty("operationPaymentDt", "operationPaymentDt", reader),
            operationPaymentCost = operationPaymentCost ?: throw Util.missingProperty("operationPaymentCost", "operationPaymentCost", reader),
            operationPaymentTypeName = operationPaymentTypeName ?: throw Util.missingProperty("operationPaymentTypeName", "operationPaymentTypeName", reader),
            operationPaymentSubmission = operationPaymentSubmission ?: throw Util.missingProperty("operationPaymentSubmission", "operationPaymentSubmission", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PaymentDetails?) {
        // The check runs before beginObject, so a rejected null leaves nothing partly written to
        // the writer.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operationPaymentId")
        longAdapter.toJson(writer, value.operationPaymentId)
        writer.name("operationPaymentDt")
        stringAdapter.toJson(writer, value.operationPaymentDt)
        writer.name("operationPaymentCost")
        bigDecimalAdapter.toJson(writer, value.operationPaymentCost)
        writer.name("operationPaymentTypeName")
        stringAdapter.toJson(writer, value.operationPaymentTypeName)
        writer.name("operationPaymentSubmission")
        stringAdapter.toJson(writer, value.operationPaymentSubmission)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(PaymentDetails)"
    }
}
