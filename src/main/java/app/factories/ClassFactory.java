/*
 * Returns a DoubleCheck-wrapped ChatModuleFactory, so the module's object is created once and then
 * reused.
 */
package app.factories;

import dagger.internal.DoubleCheck;
import javax.inject.Provider;

public final class ClassFactory {
  public static Provider create(chat.ChatModule module) {
    return DoubleCheck.provider((Provider) new chat.ChatModuleFactory(module));
  }
}
