/*
 * Provides a new SingleChoiceDialogInteractor for each request, built from the bound ItemsDialog.
 */
package singlechoice

import app.choice.ItemsDialog
import dagger.Module
import dagger.Provides

@Module
class SingleChoiceDialogModule {

    @Provides
    fun interactor(args: ItemsDialog): SingleChoiceDialogInteractor {
        return SingleChoiceDialogInteractor(args)
    }
}
