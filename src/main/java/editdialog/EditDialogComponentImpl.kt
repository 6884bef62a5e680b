/*
 * Builds the edit dialog's component: the Builder stores the args, build wraps them in an instance
 * factory for the ValueFactory-made provider, and each read of component asks that provider for
 * the interactor.
 */
package editdialog

import app.factories.ValueFactory
import dagger.internal.InstanceFactory
import javax.inject.Provider

/**
 * The edit dialog's component: one interactor for the args it is built with.
 */
class EditDialogComponentImpl private constructor(args: EditDialogArgs) : EditDialogBuilder {

    @Suppress("UNCHECKED_CAST")
    private val interactorProvider =
        ValueFactory.create(EditDialogModule(), InstanceFactory.create(args)) as Provider<EditDialogInteractor>

    override val component: EditDialogInteractor get() = interactorProvider.get()

    class Builder : EditDialogBuilder.Builder {
        private lateinit var args: EditDialogArgs
        override fun args(args: EditDialogArgs) = apply { this.args = args }
        // args must be set first, or reading the lateinit field throws.
        override fun build(): EditDialogBuilder = EditDialogComponentImpl(args)
    }
}
