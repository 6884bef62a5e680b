// Stand-in for MPAndroidChart's MoveViewJob: a pooled viewport move; its static pool is what the app replaces.
package com.github.mikephil.charting.jobs;

import android.view.View;
import com.github.mikephil.charting.utils.ObjectPool;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class MoveViewJob extends ObjectPool.Poolable {
  private static ObjectPool<MoveViewJob> pool = ObjectPool.create(2, new MoveViewJob(null, 0f, 0f, null, null));

  public MoveViewJob(ViewPortHandler viewPortHandler, float xValue, float yValue, Transformer trans, View v) {}
}
