/*
 * Dagger-style factory that reads the args from its provider on every get call and hands them to
 * the module, which builds a new EditDialogInteractor each time.
 */
package editdialog

import dagger.internal.Factory
import javax.inject.Provider

class EditDialogInteractorFactory(
    private val module: EditDialogModule,
    private val argsProvider: Provider<EditDialogArgs>
) : Factory<EditDialogInteractor> {

  override fun get(): EditDialogInteractor {
    return providesInteractor(module, argsProvider.get())
  }

  companion object {

    @JvmStatic
    fun providesInteractor(instance: EditDialogModule, args: EditDialogArgs): EditDialogInteractor {
      return instance.provideInteractor(args)
    }
  }
}
