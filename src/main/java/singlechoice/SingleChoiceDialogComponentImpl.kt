/*
 * Builds the single-choice dialog's interactor lazily. The Builder takes the dialog args and build
 * passes them to the private constructor. The first read of component creates the interactor
 * through the module's factory, and later reads return that same object.
 */
package singlechoice

import app.choice.ItemsDialog
import dagger.internal.DoubleCheck
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * The single-choice dialog's component: one interactor for the args it is built with.
 */
class SingleChoiceDialogComponentImpl private constructor(args: ItemsDialog) : SingleChoiceDialogComponent {

    /**
     * DoubleCheck runs the factory once, on the first get, so every read of component returns one
     * interactor.
     */
    private val interactorProvider: Provider<SingleChoiceDialogInteractor> = DoubleCheck.provider(
        SingleChoiceDialogInteractorFactory(SingleChoiceDialogModule(), InstanceFactory.create(args)) as Provider<SingleChoiceDialogInteractor>
    )

    override val component: SingleChoiceDialogInteractor get() = interactorProvider.get()

    class Builder : SingleChoiceDialogComponent.Builder {
        private lateinit var args: ItemsDialog
        override fun args(args: ItemsDialog) = apply { this.args = args }
        // args is lateinit, so calling build before args throws
        // UninitializedPropertyAccessException.
        override fun build(): SingleChoiceDialogComponent = SingleChoiceDialogComponentImpl(args)
    }
}
