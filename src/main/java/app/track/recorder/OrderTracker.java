/*
 * Tracks the driver's orders once a second on a java.util.Timer. Each run calls tick, which keeps
 * one OrderState per order in a static map. By order status, tick updates the distance to the
 * pickup, posts a one-time leave-pickup warning or confirmation request, and during the ride
 * records start time, metres driven and speed, computes fares, and may post a discharge
 * suggestion. BusUPDSeconds is posted after every tick. The first run after start schedules a
 * RestartCountdown on the main thread, which restarts the timer when lastTick shows no progress.
 * stop cancels both and clears the shared map.
 */
package app.track.recorder;

import android.os.CountDownTimer;
import android.os.Looper;

import app.config.AppConfig;
import app.driver.state.DriverState;
import app.driver.state.Order;
import camera.CameraState;
import app.location.LocationTracker;
import app.theme.TimeUtils;

import com.badoo.mobile.util.WeakHandler;

import java.util.AbstractMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import ru.aldera.hivetaxidriverapp.data.network.socket.models.WS_AddressPoint;
import ru.aldera.hivetaxidriverapp.data.network.socket.requests.WSOrderTariffForQuanetro;
import ru.aldera.hivetaxidriverapp.domain.bus.BusLeaveSubmissionAddress;
import ru.aldera.hivetaxidriverapp.domain.bus.BusNeedConfirmationOrder;
import ru.aldera.hivetaxidriverapp.domain.bus.BusSuggestDischarging;
import ru.aldera.hivetaxidriverapp.domain.bus.BusUPDSeconds;
import ru.aldera.hivetaxidriverapp.domain.bus.HiveBus;
import ru.aldera.hivetaxidriverapp.domain.quanetro.FareCalculator;
import ru.aldera.hivetaxidriverapp.domain.quanetro.IdleTimer;
import ru.aldera.hivetaxidriverapp.domain.quanetro.MeterRegistry;

public final class OrderTracker {
  /**
   * Per-order state keyed by order id; static, so all OrderTracker instances share it and stop()
   * on any one clears it for all.
   */
  private static final ConcurrentHashMap<Long, OrderState> trackers = new ConcurrentHashMap<>();
  private final DriverState orders;
  private final AppConfig settings;
  private final LocationTracker locationSource;
  private final HiveBus bus;
  /**
   * Package-private so RestartCountdown can cancel and replace it; null after stop(), which the
   * timer task checks before doing any work.
   */
  Timer timer;
  private CountDownTimer countdown;
  /**
   * Read from the clock on the first timer run after start and after each countdown finish;
   * RestartCountdown compares it with the current time to decide whether to restart the timer.
   */
  long lastTick;
  /**
   * Set once the first run has scheduled the countdown, so later runs skip that step; stop()
   * resets it so the next start schedules a new countdown.
   */
  private boolean started = false;

  public OrderTracker(DriverState orders, AppConfig settings, LocationTracker locationSource, HiveBus bus) {
    this.orders = orders;
    this.settings = settings;
    this.locationSource = locationSource;
    this.bus = bus;
  }

  /**
   * Runs on the timer thread; the driver's own orders are tracked. An entry is dropped when its order is no longer found or its state
   * is gone. ConcurrentHashMap allows removal while iterating its keys.
   */
  static void tick(OrderTracker path) {
    // Every own order gets a state before the walk, so a newly assigned order is handled on the
    // same tick it first appears.
    for (Order own : path.orders.eventQueue.myOrders()) path.getOrCreateState(own.id);
    // The walk also covers states created by other callers of getOrCreateState; they stay as long
    // as findOrder still returns their order.
    for (Long orderId : ((AbstractMap<Long, OrderState>) trackers).keySet()) {
      ConcurrentHashMap<Long, OrderState> trackers = OrderTracker.trackers;
      OrderState state = trackers.get(orderId);
      Order order = path.orders.eventQueue.findOrder(orderId);
      // The ride's idle timers go with its order.
      if (order == null) MeterRegistry.getInstance().drop(orderId);
      if (order != null && state != null) {
        switch (order.status) {
          case 2:
            {
              final CameraState current = path.locationSource.getPrimaryFix();
              CameraState last = state.lastPoint;
              // The point is read as [longitude, latitude]: index 1 is passed as latitude and
              // index 0 as longitude.
              final float[] pickup = order.getSubmissionPoint();
              // The first fix on the way gives the distance left to the pickup.
              if (order.distanceLeft.get() == null && current != null && pickup != null)
                order.distanceLeft.set(path.locationSource.distanceMeters(current.getLatitude(), current.getLongitude(), pickup[1], pickup[0]));
              // Arrival is allowed within 200 m of the pickup, the distance the pickup's own warning (status 3) uses.
              if (current != null && pickup != null)
                order.setNearPickup(path.locationSource.distanceMeters(current.getLatitude(), current.getLongitude(), pickup[1], pickup[0]) <= 200);

              // Later ticks subtract the straight-line metres between the previous and current
              // fix, e.g. 1500 m left and a 40 m move gives 1460 m; the distance is not
              // re-measured to the pickup.
              if (last != null && current != null) {
                final Float progress = order.distanceLeft.get();
                if (null != progress) {
                  final float dist = (float) path.locationSource.distanceMeters(
                          last.getLatitude(), last.getLongitude(),
                          current.getLatitude(), current.getLongitude()
                  );
                  final float newProgress = progress - dist;
                  order.distanceLeft.set(newProgress);
                }
              }
              // Stored even when null, so after a tick without a fix the next fix starts a new
              // chain and nothing is subtracted for the gap.
              state.lastPoint = current;
              break;
            }
          case 3:
            {
              // Cleared on every status 3 tick, so if status 2 is seen again, the first fix
              // re-measures the distance to the pickup.
              order.distanceLeft.set(null);

              // This fires once per order. It triggers when the speed exceeds 15 km/h and the
              // driver is more than 200 m from the submission point.
              if (!state.submissionWarned) {

                final float[] dropOff = order.getSubmissionPoint();
                // Each early break leaves submissionWarned false, so the check is tried again on
                // the next tick.
                if (dropOff == null) break;
                final double toLon = dropOff[0];
                final double toLat = dropOff[1];
                if (toLat == 0) break;

                final CameraState cameraState = path.locationSource.getPrimaryFix();
                if (cameraState == null) break;

                final int speedKmh = path.locationSource.getSpeedKmh();
                final float metersToTarget = (float) path.locationSource.distanceMeters(
                        cameraState.getLatitude(), cameraState.getLongitude(),
                        toLat, toLon
                );

                // Both conditions are needed: 20 km/h at 350 m posts the warning, while 20 km/h at
                // 150 m or 10 km/h at 350 m does not.
                if (speedKmh > 15 && 200 < metersToTarget) {
                  state.submissionWarned = true;
                  path.bus.post(new BusLeaveSubmissionAddress(order.id));
                }
              }
              break;
            }
          case 7:
            {
              // confirmationSent limits this post to once per tracked state.
              if (order.needsConfirmation() && !state.confirmationSent) {
                state.confirmationSent = true;
                path.bus.post(new BusNeedConfirmationOrder(order.id));
              }
              break;
            }
          case 4:
            {
              // The ride is measured from the fixes: its start (the first tick under way, unless the server gave it), the
              // metres driven since, the current speed. The tracker's state keeps them when the server replaces the order.
              final CameraState fix = path.locationSource.getPrimaryFix();
              // A rideStart of 0 means not yet set. lastPoint is cleared so that movement before
              // the ride, taken from status 2 fixes, is not counted as driven.
              if (state.rideStart == 0) {
                state.rideStart = order.getRideStart() > 0 ? order.getRideStart() : TimeUtils.instance.getTimeMillis();
                state.lastPoint = null;
              }
              if (fix != null) {
                // driven grows by the distance between consecutive fixes; a tick without a fix
                // keeps lastPoint, so fixes 30 m and then 15 m apart add 45 m however many fixless
                // ticks fall between them.
                if (state.lastPoint != null) state.driven += state.lastPoint.distanceTo(fix);
                state.lastPoint = fix;
              }
              // Copied to the order each tick; speed falls back to 0 when there is no fix or the
              // fix carries no speed.
              order.setRideStart(state.rideStart);
              order.setDriven(state.driven);
              order.setSpeed(fix != null && fix.getSpeed() != null ? fix.getSpeed() : 0f);

              final boolean isLocationAllowed = path.locationSource.isLocationAllowed();

              // Fares and the discharge check run only while the location source is active and
              // location is allowed; otherwise only the ride figures above are updated.
              final boolean moving = path.locationSource.isActive() && isLocationAllowed;
              if (moving) {
                final MeterRegistry meterRegistry = MeterRegistry.getInstance();
                // Every break in this block leaves the switch and ends this order's work for the
                // tick; the next tick retries from the top.
                if (!meterRegistry.isLoaded())
                  break;

                // A tariffRequestId of -1 means no request has been made; storing the returned id
                // prevents repeat requests while the tariff is awaited.
                if (null == order.tariff && order.tariffRequestId == -1) {
                  order.tariffRequestId = WSOrderTariffForQuanetro.request(order.id);
                  break;
                }

                // With no idle timer for the tariff id, applyTariff is called with the order's
                // tariff and the lookup is repeated; if there is still none, the order's work ends
                // for this tick.
                IdleTimer from = meterRegistry.findTimer(order.getTariffId());
                if (from == null) {
                  order.applyTariff(order.tariff, order.getTariffId());
                  from = meterRegistry.findTimer(order.getTariffId());
                }
                if (from == null) break;

                // The secondary tariff is optional: without a timer for it, toCalc is null and
                // secondaryFare is set to null.
                IdleTimer to = meterRegistry.findTimer(order.getSecondaryTariffId());
                if (order.secondaryTariff != null && to == null) {
                  order.applyTariff(order.secondaryTariff, order.getSecondaryTariffId());
                  to = meterRegistry.findTimer(order.getSecondaryTariffId());
                }

                final FareCalculator fromCalc = from.calculate(order);
                final FareCalculator toCalc = (to != null) ? to.calculate(order) : null;

                order.fare.set(fromCalc);
                order.secondaryFare.set(toCalc);

                //region Показать экран разгрузки
                if (!path.settings.isDischargeSuggestionEnabled() || state.dischargeSent || order.waypoint) break;

                final CameraState last = path.locationSource.getPrimaryFix();

                float[] point = null;
                // At least two stops are needed; the last stop's coordinates, read as [longitude,
                // latitude], are the target.
                int pointsCount = order.stops.size();
                if (pointsCount >= 2) {
                  // берется последняя точка
                  WS_AddressPoint address = order.stops.get(pointsCount - 1).getAddress();
                  if (address != null && address.point != null)
                    point = address.point.coordinates;
                }

                if (last != null && point != null) {
                  double currentLat = point[1];
                  double currentLng = point[0];
                  // Posted once when the latest fix is within the settings' discharge distance of
                  // that stop, e.g. a distance of 150 against a setting of 200.
                  if (last.distanceTo(new CameraState(currentLat, currentLng, null, null, null))
                      <= path.settings.getDischargeDistance()) {
                    state.dischargeSent = true;
                    path.bus.post(new BusSuggestDischarging(order.id));
                  }
                }
                //endregion
              }
              break;
            }
          default:
            {
              break;
            }
        }
      } else trackers.remove(orderId);
    }
  }

  /**
   * Cancels any running countdown before starting a new 2000 ms one with 1000 ms ticks.
   * RestartCountdown.onFinish calls back here, so a single chain keeps running until stop()
   * cancels it. The first call comes through the main looper, because CountDownTimer needs a
   * Looper on the calling thread.
   */
  static void restartCountdown(OrderTracker tracker) {
    if (tracker.countdown != null) {
      tracker.countdown.cancel();
    }
    tracker.countdown = new RestartCountdown(tracker, 2000, 1000).start();
  }

  public void start() { start2(); }

  /**
   * Creates a new Timer whose task runs at once and then every 1000 ms on the Timer's own thread;
   * RestartCountdown also calls this after dropping a stalled timer.
   */
  public void start2() {
    timer = new Timer();
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        // A run that starts after stop() has nulled the timer does nothing.
        if (timer != null) {
          if (!started) {
            lastTick = TimeUtils.instance.getTimeMillis();
            WeakHandler weakHandler = new WeakHandler(Looper.getMainLooper());
            weakHandler.post(new Runnable() {
              @Override
              public void run() {
                restartCountdown(OrderTracker.this);
              }
            });
            started = true;
          }//END IF
          tick(OrderTracker.this);
          bus.post(new BusUPDSeconds());
        }//END IF
      }//END RUN
    }, 0, 1000);
  }

  /**
   * Returns the stored state for the id, or stores and returns a fresh one with all flags false,
   * priority 0 and no ride data.
   */
  public OrderState getOrCreateState(long orderId) {
    ConcurrentHashMap<Long, OrderState> trackers = OrderTracker.trackers;
    OrderState state = trackers.get(orderId);
    if (state == null) {
      state = new OrderState();
      trackers.put(orderId, state);
    }

    return state;
  }

  public void remove(long orderId) {
    trackers.remove(orderId);
  }

  /**
   * Cancels the countdown first so a pending onFinish cannot call start2 again, resets started,
   * then clears every state in the shared map.
   */
  public void stop() {
    if (countdown != null) {
      countdown.cancel();
    }
    started = false;
    timer.cancel();
    timer = null;
    trackers.clear();
  }

  /**
   * Returns null when no state is tracked for the id; unlike getOrCreateState, it adds nothing.
   */
  public OrderState getState(long orderId) {
    return trackers.get(orderId);
  }
}
