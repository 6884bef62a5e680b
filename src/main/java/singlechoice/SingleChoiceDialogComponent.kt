/*
 * Dagger subcomponent that builds the single-choice dialog interactor from an ItemsDialog bound at
 * build time.
 */
package singlechoice

import app.choice.ItemsDialog
import app.sheet.ComponentProvider
import dagger.BindsInstance
import dagger.Subcomponent

@Subcomponent(modules = [SingleChoiceDialogModule::class])
interface SingleChoiceDialogComponent : ComponentProvider<SingleChoiceDialogInteractor> {

    @Subcomponent.Builder
    interface Builder {
        /**
         * The ItemsDialog given here is what SingleChoiceDialogModule receives.
         */
        @BindsInstance
        fun args(args: ItemsDialog): Builder
        fun build(): SingleChoiceDialogComponent
    }
}
