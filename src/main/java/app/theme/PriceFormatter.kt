/*
 * Turns a BigDecimal into a price string. The amount is rounded half up to two decimals and
 * formatted with the number format from NumberFormatUtils. A lone trailing fraction digit is
 * padded with a zero, and an optional suffix is appended after a space.
 */
package app.theme

import ru.aldera.hivetaxidriverapp.ribs.driverplans.NumberFormatUtils
import java.math.BigDecimal
import java.math.RoundingMode

object PriceFormatter {
    fun format(decimal: BigDecimal, suffix: String?): String = format2(decimal, suffix)

    fun format2(decimal: BigDecimal, suffix: String?): String {
        val formattedString = NumberFormatUtils.getNumberFormat(decimal, "<this>").format(decimal.setScale(2, RoundingMode.HALF_UP))
        val sb = StringBuilder(formattedString)

        // A separator in the second-to-last position means only one fraction digit survived
        // formatting, so "12,5" becomes "12,50". Strings of length one are skipped so the index
        // never drops below zero.
        if (formattedString.length > 1) {
            if (
                formattedString.toCharArray()[formattedString.toCharArray().size - 2] == ','
                || formattedString.toCharArray()[formattedString.toCharArray().size - 2] == '.')
                sb.append("0")
        }
        // A null suffix leaves the number bare; otherwise one space separates them.
        if (suffix != null) {
            sb.append(" $suffix")
        }
        return sb.toString()
    }
}
