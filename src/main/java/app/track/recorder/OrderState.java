package app.track.recorder;

import camera.CameraState;

public final class OrderState {
  /**
   * The rank of each status, indexed by status.
   */
  private static final int[] STATUS_ORDER = {
          0,
          1,
          3,
          4,
          5,
          6,
          7,
          2
  };
  public CameraState lastPoint;
  /** The ride under way: its start (epoch ms by the app's clock) and the metres driven. */
  public long rideStart;
  public float driven;

  public boolean confirmationSent = false;
  public boolean submissionWarned = false;
  public boolean dischargeSent = false;
  public int priority = 0;

  /**
   * Compares statuses by their rank in STATUS_ORDER: 7 ranks between 1 and 2, and 6 ranks last.
   * Inputs outside 0..7 throw. Example: compareStatus(2, 7) returns 1.
   */
  public static int compareStatus(int left, int right) {
    if (left == right) {
      return 0;
    }
    final int leftScore = STATUS_ORDER[left];
    final int rightScore = STATUS_ORDER[right];
    return (leftScore > rightScore) ? 1 : -1;
  }
}
