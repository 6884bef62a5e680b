/*
 * Wraps a ListOrdersModuleFactory, built from the module, the bus factory and the orders provider,
 * in DoubleCheck, so its result is created on the first get() and reused afterwards.
 */
package app.factories;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;
import listorders.ListOrdersModule;
import listorders.ListOrdersModuleFactory;

public final class ListFactory {
  public static Provider create(ListOrdersModule module,
      Factory busProvider, Provider ordersProvider) {
    return DoubleCheck.provider((Provider) new ListOrdersModuleFactory(module, busProvider, ordersProvider));
  }
}
