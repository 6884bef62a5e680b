/*
 * Wraps a DialogContract.DialogModuleFactory, built from the module and bus factory, in
 * DoubleCheck, so its first get() result is cached and reused.
 */
package app.factories;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class BusFactory {
  public static Provider create(DialogContract.DialogModule module,
      Factory busProvider) {
    return DoubleCheck.provider((Provider) new DialogContract.DialogModuleFactory(module, busProvider));
  }
}
