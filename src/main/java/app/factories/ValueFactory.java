/*
 * Wraps an EditDialogInteractorFactory over the module and bus factory in DoubleCheck, so one
 * instance is created on the first get() and returned by each later call.
 */
package app.factories;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import editdialog.EditDialogInteractorFactory;
import editdialog.EditDialogModule;
import javax.inject.Provider;

public final class ValueFactory {
  public static Provider create(EditDialogModule module,
      Factory busProvider) {
    return DoubleCheck.provider((Provider) new EditDialogInteractorFactory(module, busProvider));
  }
}
