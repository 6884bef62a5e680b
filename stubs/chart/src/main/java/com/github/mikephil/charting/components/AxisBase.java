// Stand-in for MPAndroidChart's AxisBase: the axis settings the app sets, kept as given.
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class AxisBase extends ComponentBase {
  /**
   * Stays 0 unless assigned; the library computes it from the axis bounds.
   */
  public float mAxisRange;
  private float axisMinimum;
  private boolean customMinimum;
  private boolean customMaximum;
  private ValueFormatter valueFormatter;

  public float getAxisMinimum() { return axisMinimum; }
  public void setAxisMinimum(float min) { customMinimum = true; axisMinimum = min; }
  public void resetAxisMinimum() { customMinimum = false; }
  public void resetAxisMaximum() { customMaximum = false; }
  public ValueFormatter getValueFormatter() { return valueFormatter; }
  public void setValueFormatter(ValueFormatter formatter) { valueFormatter = formatter; }
  public void setDrawAxisLine(boolean enabled) {}
  public void setDrawGridLines(boolean enabled) {}
  public void setGridDashedLine(DashPathEffect effect) {}
}
