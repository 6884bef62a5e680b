/*
 * Moshi converter between ISO-8601 strings and Joda DateTime: parsing accepts a date with or
 * without a time part, while writing always emits date, time and milliseconds with no zone offset.
 */
package ru.aldera.hivetaxidriverapp.data.network.socket.chat

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat

class DateTimeAdapter {
    @FromJson
    fun fromJson(s: String): DateTime {
        val dateTimeFormatter = ISODateTimeFormat.dateOptionalTimeParser()
        return dateTimeFormatter.parseDateTime(s)
    }

    @ToJson
    fun toJson(dateTime: DateTime): String {
        val dateTimeFormatter =
            ISODateTimeFormat.dateHourMinuteSecondMillis()
        return dateTimeFormatter.print(dateTime)

    }
}
