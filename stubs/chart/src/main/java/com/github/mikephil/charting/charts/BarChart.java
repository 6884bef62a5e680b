// Stand-in for MPAndroidChart's BarChart: keeps its data, axes and settings; draws nothing.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;

public class BarChart extends View {
  private BarData data;
  private Description description = new Description();
  private final XAxis xAxis = new XAxis();
  private final YAxis axisLeft = new YAxis();
  private final YAxis axisRight = new YAxis();
  private final Legend legend = new Legend();
  /**
   * Empty here; the library's default is "No chart data available."
   */
  private String noDataText = "";
  private float visibleXRangeMaximum;
  private float lowestVisibleX;

  public BarChart(Context context) { super(context); }

  public BarData getData() { return data; }
  public void setData(BarData data) { this.data = data; }
  public Description getDescription() { return description; }
  public void setDescription(Description description) { this.description = description; }
  public XAxis getXAxis() { return xAxis; }
  public YAxis getAxisLeft() { return axisLeft; }
  public YAxis getAxisRight() { return axisRight; }
  public Legend getLegend() { return legend; }
  public String getNoDataText() { return noDataText; }
  public void setNoDataText(String text) { noDataText = text; }
  public void setDoubleTapToZoomEnabled(boolean enabled) {}
  public void setFitBars(boolean enabled) {}
  public void setDrawBorders(boolean enabled) {}
  public void setScaleEnabled(boolean enabled) {}
  public void setPinchZoom(boolean enabled) {}
  public void clearAllViewportJobs() {}
  public void clear() { data = null; invalidate(); }
  /**
   * A no-op here; the library recalculates the axis ranges.
   */
  public void notifyDataSetChanged() {}
  public void setVisibleXRangeMaximum(float max) { visibleXRangeMaximum = max; }
  public float getVisibleXRangeMaximum() { return visibleXRangeMaximum; }
  /**
   * Only stored for getLowestVisibleX; the library scrolls the viewport and computes that value
   * from it.
   */
  public void moveViewToX(float x) { lowestVisibleX = x; }
  public float getLowestVisibleX() { return lowestVisibleX; }
  public void animateXY(int durationX, int durationY) {}
}
