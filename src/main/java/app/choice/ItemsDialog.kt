/*
 * Describes a dialog with a title, item labels, a starting selected index and optional hooks for a
 * condition, an OK action and validation. The class only carries this data and shows nothing
 * itself.
 */
package app.choice

class ItemsDialog(
    val dialogTitle: String,
    val items: Array<String>,
    val selectedIndex: Int = 0,
    val condition: Condition? = null,
    val listener: OkListener,
    val validator: Validator? = null
) {
    /**
     * Arguments are positional, so condition gets null, okListener fills listener, and validator
     * keeps its default null.
     */
    constructor(dialogTitle: String, items: Array<String>, selectedIndex: Int, okListener: OkListener) : this(dialogTitle, items, selectedIndex, null, okListener)

    interface Validator {
        fun validate(): Boolean
    }

    interface Condition {
        fun check(): Boolean
    }

    interface OkListener {
        fun onOk(index: Int): Boolean
    }
}
