/*
 * Types whole strings into an EditText that has a MaskTextWatcher. Each # takes the next digit,
 * and non-digits are dropped, as are digits beyond the mask. A literal such as ( is placed before
 * the digit that follows it, and the text stops after the last digit placed, so "abc" in "####"
 * gives "".
 */
package ru.aldera.hivetaxidriverapp.common.views

import android.app.Application
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MaskTextWatcherTest {

    private fun typed(mask: String, text: String) = EditText(RuntimeEnvironment.getApplication()).run {
        addTextChangedListener(MaskTextWatcher(mask))
        setText(text)
        getText().toString()
    }

    @Test
    fun digitsFillTheMaskAndTheTextEndsAtTheLastDigit() {
        assertEquals("(291) 234-56-78", typed("(###) ###-##-##", "2912345678"))
        assertEquals("(29", typed("(###) ###-##-##", "29"))
        assertEquals("12.03.1990", typed("##.##.####", "12a03-1990 77"))
        assertEquals("", typed("####", "abc"))
    }
}
