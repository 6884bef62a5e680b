// Stand-in for MPAndroidChart's ObjectPool: a pool of reusable objects built from a template.
package com.github.mikephil.charting.utils;

public class ObjectPool<T extends ObjectPool.Poolable> {
  public abstract static class Poolable {}

  private final int capacity;
  private final T template;

  private ObjectPool(int capacity, T template) { this.capacity = capacity; this.template = template; }

  public static <T extends Poolable> ObjectPool<T> create(int capacity, T template) {
    return new ObjectPool<>(capacity, template);
  }

  public int getPoolCapacity() { return capacity; }
}
