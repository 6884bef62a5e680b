/*
 * Shows a non-empty amount followed by a space and the currency text. Empty input stays blank. The
 * offset mapping keeps cursor positions inside the number unchanged. It clamps any position inside
 * the suffix back to the number's end, using the original length captured when filter runs.
 */
package withdrawal.inputs

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CurrencySuffixTransformation(
    private val currency: String
) : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val mappedNumber = when {
            // Empty input gets no suffix, so a lone currency never appears.
            text.text.isNotEmpty() -> buildString {
                append(text.text)
                append(" ")
                append(currency)
            }
            else -> text.text
        }

        return TransformedText(
            text = AnnotatedString(text = mappedNumber),
            offsetMapping = CurrencySuffixOffsetMapping(text.length)
        )
    }

    /** Offsets inside the number never shift; those in the suffix map to the number's end. */
    class CurrencySuffixOffsetMapping(private val length: Int = Int.MAX_VALUE) : OffsetMapping {
        override fun originalToTransformed(offset: Int): Int {
            return offset
        }

        override fun transformedToOriginal(offset: Int): Int {
            // Example: for the number "150", transformed offset 6 inside the suffix maps back to
            // 3.
            return minOf(offset, length)
        }
    }
}
