package ru.aldera.hivetaxidriverapp.ribs.driverplans

import java.math.BigDecimal
import java.text.NumberFormat
import java.util.Locale

fun getNumberFormat(reliabilityDegree: BigDecimal, s: String): NumberFormat {
    // Uses the device's default locale as it stands at each call.
    return NumberFormat.getInstance(Locale.getDefault())

}

object NumberFormatUtils {
    @JvmStatic
    fun getNumberFormat(value: BigDecimal, s: String = "<this>") = ru.aldera.hivetaxidriverapp.ribs.driverplans.getNumberFormat(value, s)
}
