/*
 * Supplies the subcomponent builder, and singleChoiceDialogBuilder just returns
 * componentBuilder().
 */
package singlechoice

interface SingleChoiceDialogComponentProvider {
    fun componentBuilder(): SingleChoiceDialogComponent.Builder = SingleChoiceDialogComponentImpl.Builder()

    fun singleChoiceDialogBuilder() = componentBuilder()
}
