package app.driver.state;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The orders the server lists to the driver, by channel: 0 free orders, 1 preorders, 2 the driver's own orders
 * ("driver.current"). Each list is replaced whole by update() when the server sends it.
 */
public final class ChatEventQueue {
  public static final int CHANNEL_MY = 2;

  private final ConcurrentHashMap<Integer, List<Order>> channels = new ConcurrentHashMap<>();

  public void update(int channel, List<Order> orders) { channels.put(channel, new ArrayList<>(orders)); }

  /** The server stopped sending this channel (view unapplied): its orders are dropped. */
  public void resetChannel(int channel) { channels.remove(channel); }

  public int getOrderCount(int channel) { return channel(channel).size(); }
  public int countOrders(int channel) { return getOrderCount(channel); }

  /** All listed orders, the driver's own first. */
  public ArrayList<Order> getOrders() {
    ArrayList<Order> all = new ArrayList<>(channel(CHANNEL_MY));
    for (Integer c : channels.keySet()) if (c != CHANNEL_MY) all.addAll(channel(c));
    return all;
  }
  public ArrayList<Order> orders() { return getOrders(); }

  public List<Order> getMyOrders() { return channel(CHANNEL_MY); }
  public List<Order> myOrders() { return getMyOrders(); }

  public Order findOrder(long orderId) {
    for (Order o : getOrders()) if (o.id == orderId) return o;
    return null;
  }
  public Order getOrder(long orderId) { return findOrder(orderId); }
  public Order getOrderById(long orderId) { return findOrder(orderId); }

  public Order findOrder(long orderId, int channel) {
    for (Order o : channel(channel)) if (o.id == orderId) return o;
    return null;
  }

  /** The driver's own orders that are not preorders awaiting confirmation. */
  public List<Order> getCurrentOrders() {
    ArrayList<Order> list = new ArrayList<>();
    for (Order o : getMyOrders()) if (o.status != 7) list.add(o);
    return list;
  }
  public Order getCurrentOrder() { List<Order> list = getCurrentOrders(); return list.isEmpty() ? null : list.get(0); }
  public Order currentOrder() { return getCurrentOrder(); }

  public boolean hasCurrentOrder() { return !getMyOrders().isEmpty(); }
  public boolean hasActiveOrders() { return hasCurrentOrder(); }

  public Order getPreorder() {
    for (Order o : getMyOrders()) if (o.status == 7) return o;
    return null;
  }

  /** A ride is under way (status 4): the taximeter is on. */
  public boolean isQuanetroActive() {
    for (Order o : getOrders()) if (o.status == 4) return true;
    return false;
  }
  public boolean isQuanetroEnabled() { return isQuanetroActive(); }
  public boolean isQuanetroMode() { return isQuanetroActive(); }

  /** The orders of one channel. */
  public List<Order> channel(int channel) {
    List<Order> list = channels.get(channel);
    return list != null ? list : new ArrayList<>();
  }
}
