package withdrawal.inputs

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

/**
 * Appends the currency after a non-empty amount. An empty field stays empty, so the hint is not
 * hidden.
 */
class CurrencySuffixTransformation(
    private val currency: String
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val mappedNumber = when {
            text.text.isNotEmpty() -> buildString {
                append(text.text)
                append(" ")
                append(currency)
            }
            else -> text.text
        }

        return TransformedText(
            text = AnnotatedString(text = mappedNumber),
            offsetMapping = CurrencySuffixOffsetMapping()
        )
    }

    /**
     * Identity is enough because the suffix only follows the number. Offsets inside the number
     * never shift.
     */
    class CurrencySuffixOffsetMapping : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            return offset
        }

        override fun transformedToOriginal(offset: Int): Int {
            return offset
        }
    }
}
