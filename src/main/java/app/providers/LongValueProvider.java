/*
 * Dagger factory whose get() reads a Long from the value provider on every call and wraps it in a
 * new ChatEventQueue; a null Long fails with NullPointerException when unboxed.
 */
package app.providers;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LongValueProvider implements Factory {
  private final LongValueModule module;

  private final Provider<Long> valueProvider;

  public LongValueProvider(LongValueModule module, Provider<Long> valueProvider) {
    this.module = module;
    this.valueProvider = valueProvider;
  }

  @Override
  public Object get() {
    long value = valueProvider.get().longValue();
    return new ChatEventQueue(value);
  }
}
