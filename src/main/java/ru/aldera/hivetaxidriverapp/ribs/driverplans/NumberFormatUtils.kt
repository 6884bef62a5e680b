/*
 * Helpers that format BigDecimal values with a NumberFormat for the device's default locale. The
 * extension format rounds, limits fraction digits and optionally appends a currency symbol; the
 * object's methods forward to the same formatter.
 */
package ru.aldera.hivetaxidriverapp.ribs.driverplans

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

/**
 * Both parameters are ignored, and each call returns a new instance for the current default
 * locale.
 */
fun getNumberFormat(reliabilityDegree: BigDecimal, s: String): NumberFormat {
    return NumberFormat.getInstance(Locale.getDefault())

}

fun BigDecimal.getNumberFormat(): NumberFormat = getNumberFormat(this, "<this>")

/**
 * Rounds HALF_UP to decimalDigits, for example 12.345 with 2 becomes 12.35. 12.5 with 2 gives
 * "12.50", or "12.5" when withoutExtraZeros is true. A non-null symbol is appended after a space.
 */
fun BigDecimal.format(currencySymbol: String?, decimalDigits: Int, withoutExtraZeros: Boolean): String =
    getNumberFormat().apply { maximumFractionDigits = decimalDigits; minimumFractionDigits = if (withoutExtraZeros) 0 else decimalDigits }
        .format(setScale(decimalDigits, java.math.RoundingMode.HALF_UP)) + (currencySymbol?.let { " $it" } ?: "")

object NumberFormatUtils {
    // The string parameter is unused, and both methods return the same default-locale formatter.
    fun getNumberFormat(reliabilityDegree: BigDecimal, s: String = "<this>"): NumberFormat = reliabilityDegree.getNumberFormat()
    fun moneyFormat(reliabilityDegree: BigDecimal, s: String): NumberFormat = reliabilityDegree.getNumberFormat()
}
