/*
 * Holds one cached thread pool, created when the class loads; both getters return that same shared
 * instance, whose idle threads are reused for new tasks.
 */
package app.track.recorder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BackgroundExecutor {
  private static final ExecutorService executor = Executors.newCachedThreadPool();

  public static ExecutorService getExecutor() {
    return executor;
  }

  public static ExecutorService get() {
    return getExecutor();
  }
}
