// Stand-in for android-weak-handler (com.badoo.mobile:android-weak-handler, not served): only the members the app
// calls, posting straight to an android.os.Handler.
package com.badoo.mobile.util;

import android.os.Handler;
import android.os.Looper;

public class WeakHandler {
  private final Handler handler;

  /** Posts to the calling thread's looper. */
  public WeakHandler() { handler = new Handler(Looper.myLooper()); }

  public WeakHandler(Looper looper) { handler = new Handler(looper); }

  public final boolean post(Runnable r) { return handler.post(r); }

  public final boolean postDelayed(Runnable r, long delayMillis) { return handler.postDelayed(r, delayMillis); }
}
