/*
 * Wraps a DelegateModuleFactory over the module and bus provider in DoubleCheck, so the first
 * instance built is returned by every later get().
 */
package app.factories;

import dagger.internal.DoubleCheck;
import delegate.DelegateModule;
import delegate.DelegateModuleFactory;
import javax.inject.Provider;

public final class DelegateFactory {
  public static Provider create(DelegateModule module, Provider busProvider) {
    return DoubleCheck.provider((Provider) new DelegateModuleFactory(module, busProvider));
  }
}
