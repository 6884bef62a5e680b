// Stand-in for MPAndroidChart's BarData: the data sets of a bar chart.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BarData {
  private final List<BarDataSet> dataSets;
  private boolean highlightEnabled = true;
  private float barWidth = 0.85f;

  public BarData(BarDataSet... dataSets) { this.dataSets = new ArrayList<>(Arrays.asList(dataSets)); }

  public List<BarDataSet> getDataSets() { return dataSets; }
  public boolean isHighlightEnabled() { return highlightEnabled; }
  public void setHighlightEnabled(boolean enabled) { highlightEnabled = enabled; }
  public float getBarWidth() { return barWidth; }
  public void setBarWidth(float width) { barWidth = width; }
  public void clearValues() { dataSets.clear(); }
  /**
   * A no-op here; the library recalculates the data's x and y bounds.
   */
  public void notifyDataChanged() {}
}
