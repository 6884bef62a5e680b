/*
 * Lets one listener class serve five screens. Each constructor fixes a kind code from 0 to 4 with
 * its target, and onEditorAction switches on that code to call the matching screen's handler,
 * casting target back to its type.
 */
package editdialog

import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import ru.aldera.hivetaxidriverapp.ribs.registration.ActivityStartHiveTaxiDriverApp
import ru.aldera.hivetaxidriverapp.ribs.registration.FRegStep3
import ru.aldera.hivetaxidriverapp.ribs.registration.FRegStep4
import ru.aldera.hivetaxidriverapp.ribs.registration.FValidateCallsign
import ru.aldera.hivetaxidriverapp.ribs.registration.FValidatePin

/**
 * Editor action listener of the start and registration fields: hands the action to its screen.
 */
class EditorActionListener private constructor(private val kind: Int, private val target: Any) : TextView.OnEditorActionListener {

    /**
     * The returned Boolean tells the TextView whether the action was handled; kinds 0 to 3 pass on
     * their handler's answer.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean = when (kind) {
        0 -> FRegStep3.onEditorAction(target as FRegStep3, v, actionId, event)
        1 -> FRegStep4.onEditorAction(target as FRegStep4, v, actionId, event)
        2 -> FValidateCallsign.handleEditorAction(target as FValidateCallsign, v, actionId, event)
        3 -> FValidatePin.handleEditorAction(target as FValidatePin, v, actionId, event)
        // The organization code is sent on DONE.
        else -> (actionId == EditorInfo.IME_ACTION_DONE).also { if (it) (target as ActivityStartHiveTaxiDriverApp).sendCode() }
    }

    constructor(target: FRegStep3) : this(0, target)

    constructor(target: FRegStep4) : this(1, target)

    constructor(target: FValidateCallsign) : this(2, target)

    constructor(target: FValidatePin) : this(3, target)

    /**
     * Kind 4 falls to the else branch: only DONE calls sendCode and returns true, and any other
     * action returns false.
     */
    constructor(target: ActivityStartHiveTaxiDriverApp) : this(4, target)
}
