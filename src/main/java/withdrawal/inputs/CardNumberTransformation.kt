/*
 * Displays at most sixteen typed characters of a card number in groups of four separated by
 * spaces. The offset mapping moves the cursor between raw and spaced text using fixed ranges that
 * assume spaces after the fourth, eighth and twelfth characters.
 */
package withdrawal.inputs

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation

class CardNumberTransformation : VisualTransformation {

    override fun filter(text: AnnotatedString): TransformedText {
        val originalText = when {
            // Characters past the sixteenth are hidden from display, though the underlying text
            // keeps them.
            text.length >= 16 -> text.text.substring(0..15)
            else -> text.text
        }

        // Groups of four digits separated by a space
        val mappedString = buildString {
            originalText.forEachIndexed { index, char ->
                append(char)

                when (index) {
                    // Indexes 3, 7 and 11 close a group, so a space appears as soon as that
                    // character is typed; e.g. "12345" shows as "1234 5".
                    3, 7, 11 -> append(" ")
                    else -> {
                    }
                }
            }
        }

        return TransformedText(
            text = AnnotatedString(text = mappedString),
            offsetMapping = CardNumberOffsetMapping()
        )
    }

    class CardNumberOffsetMapping : OffsetMapping {

        override fun originalToTransformed(offset: Int): Int {
            return when {
                offset >= 16 -> 19
                // Example: original offset 13 sits after three inserted spaces, so it maps to 16.
                offset in 13..18 -> offset + 3
                offset in 9..12 -> offset + 2
                offset in 5..8 -> offset + 1
                else -> offset
            }
        }

        override fun transformedToOriginal(offset: Int): Int {
            return when {
                offset >= 19 -> 16
                offset in 13..18 -> offset - 3
                offset in 9..12 -> offset - 2
                offset in 5..8 -> offset - 1
                else -> offset
            }
        }
    }
}
