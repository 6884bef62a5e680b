/*
 * Restarts the order tracker's timer when it stalls. Two seconds after starting, onFinish compares
 * the tracker's lastTick with the current time and replaces the timer through start2 if they
 * match. It then stamps lastTick and starts the next countdown.
 */
package app.track.recorder;

import android.os.CountDownTimer;

import app.theme.TimeUtils;

class RestartCountdown extends CountDownTimer {
  final OrderTracker tracker;

  RestartCountdown(OrderTracker tracker, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    this.tracker = tracker;
  }

  @Override
  public void onTick(long millisUntilFinished) {
  }

  @Override
  public void onFinish() {
    long lastTick = tracker.lastTick;
    long systemTick = TimeUtils.instance.getTimeMillis();
    // поток остановился
    if (lastTick == systemTick) {
      if (tracker.timer != null) {
        tracker.timer.cancel();
      }
      tracker.timer = null;
      tracker.start2();
    }
    tracker.lastTick = TimeUtils.instance.getTimeMillis();
    OrderTracker.restartCountdown(tracker);
  }
}
