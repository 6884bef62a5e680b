package app.theme

import java.math.BigDecimal
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Test

class PriceFormatterTest {
    @Test fun pricesShowTwoDecimalsOrNone() {
        val saved = Locale.getDefault()
        Locale.setDefault(Locale.US)
        try {
            assertEquals("12.50 BYN", PriceFormatter.format2(BigDecimal("12.5"), "BYN"))
            assertEquals("1.01", PriceFormatter.format2(BigDecimal("1.005"), null))
            assertEquals("12", PriceFormatter.format2(BigDecimal("12.00"), null))
        } finally {
            Locale.setDefault(saved)
        }
    }
}
