package ru.aldera.hivetaxidriverapp.common.views

import android.text.Editable
import android.text.TextWatcher

/**
 * Formats a field by a mask: each '#' takes the next digit typed, other characters are written as they stand
 * ("##-##" turns "1234" into "12-34"); the text stops after the last digit.
 */
class MaskTextWatcher(private val mask: String) : TextWatcher {
    private var formatting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (formatting) return
        val digits = s.filterIndexed { j, ch -> ch.isDigit() && mask.getOrNull(j) != ch }
        val out = StringBuilder()
        var i = 0
        for (c in mask) {
            if (i == digits.length) break
            out.append(if (c == '#') digits[i++] else c)
        }
        if (out.toString() == s.toString()) return
        formatting = true
        s.replace(0, s.length, out)
        formatting = false
    }
}
