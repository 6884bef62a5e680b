/*
 * Checks, under the US locale, that format2 shows two decimals or none and appends an optional
 * currency. It also checks that the format extension drops trailing zeros only when its last
 * argument is true.
 */
package app.theme

import java.math.BigDecimal
import java.util.Locale
import ru.aldera.hivetaxidriverapp.ribs.driverplans.format
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceFormatterTest {
    @Test fun pricesShowTwoDecimalsOrNone() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            assertEquals("12.50 BYN", PriceFormatter.format2(BigDecimal("12.5"), "BYN"))
            // 1.005 shows as 1.01, so the half is rounded up.
            assertEquals("1.01", PriceFormatter.format2(BigDecimal("1.005"), null))
            assertEquals("12", PriceFormatter.format2(BigDecimal("12.00"), null))
            // The plans' and money's format drops extra zeros only when asked.
            assertEquals("12.5 BYN", BigDecimal("12.50").format("BYN", 2, true))
            assertEquals("12.00", BigDecimal("12").format(null, 2, false))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
