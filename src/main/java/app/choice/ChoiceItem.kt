/*
 * Holds an item's name together with a flag saying whether it is chosen; being a data class gives
 * it value equality and copy.
 */
package app.choice

data class ChoiceItem(
    val name: String,
    val isChosen: Boolean
) {
}
