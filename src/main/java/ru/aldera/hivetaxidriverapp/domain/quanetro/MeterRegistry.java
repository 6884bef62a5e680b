package ru.aldera.hivetaxidriverapp.domain.quanetro;

import app.driver.state.Order;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The taximeter's idle timers, one per ride (keyed by the order: Order.getPrimaryId, and getSecondaryId for its second
 * tariff), each with the tariff it was made for; a ride's go with it (drop).
 * initialize() runs at app start and begins with none; until then the tracker computes no fare.
 */
public final class MeterRegistry {
  public static final MeterRegistry instance = new MeterRegistry();

  private final ConcurrentHashMap<Long, IdleTimer> timers = new ConcurrentHashMap<>();
  private volatile boolean loaded;

  public static MeterRegistry getInstance() { return instance; }

  public static void initialize() {
    instance.timers.clear();
    instance.loaded = true;
  }

  public boolean isLoaded() { return loaded; }

  /** Returns the timer for the key, creating it for the tariff on first use (applying a tariff). */
  public IdleTimer register(long key, Order.Tariff tariff) {
    IdleTimer created = new IdleTimer(tariff);
    IdleTimer timer = timers.putIfAbsent(key, created);
    return timer != null ? timer : created;
  }

  /** Drops the timers of the order's ride (its id and, for a second tariff, the id negated). */
  public void drop(long orderId) {
    timers.remove(orderId);
    timers.remove(-orderId);
  }

  public IdleTimer findTimer(Long key) { return key == null ? null : timers.get(key); }
  public IdleTimer findIdleTimer(Long key) { return findTimer(key); }
  public IdleTimer idleTimerFor(Long key) { return findTimer(key); }
  public IdleTimer find(Long key) { return findTimer(key); }
}
