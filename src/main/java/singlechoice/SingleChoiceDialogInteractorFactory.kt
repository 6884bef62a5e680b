/*
 * Dagger factory that reads ItemsDialog from its provider on every get() and builds a new
 * interactor through the module.
 */
package singlechoice

import app.choice.ItemsDialog
import dagger.internal.Factory
import javax.inject.Provider

class SingleChoiceDialogInteractorFactory(
    private val module: SingleChoiceDialogModule,
    private val argsProvider: Provider<ItemsDialog>
) : Factory<SingleChoiceDialogInteractor> {
    override fun get() = module.interactor(argsProvider.get())
}
