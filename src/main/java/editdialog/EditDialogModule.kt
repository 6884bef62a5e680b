/*
 * Dagger module that builds an EditDialogInteractor from the supplied args.
 */
package editdialog

import dagger.Module
import dagger.Provides

@Module
class EditDialogModule {

  @Provides
  fun provideInteractor(args: EditDialogArgs) = EditDialogInteractor(args)
}
