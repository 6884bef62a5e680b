// Stand-in for MPAndroidChart's BarDataSet: the entries and how their values are drawn.
package com.github.mikephil.charting.data;

import android.graphics.Typeface;
import java.util.ArrayList;
import java.util.List;

public class BarDataSet {
  private final List<BarEntry> entries;
  private final String label;
  private int color;
  private int valueTextColor;
  private float valueTextSize;
  private Typeface valueTypeface;

  public BarDataSet(List<BarEntry> entries, String label) {
    // Copies the list; the library keeps the caller's list, so later changes to it show in the
    // set.
    this.entries = new ArrayList<>(entries);
    this.label = label;
  }

  public List<BarEntry> getEntries() { return entries; }
  public String getLabel() { return label; }
  public int getColor() { return color; }
  public void setColor(int color) { this.color = color; }
  public int getValueTextColor() { return valueTextColor; }
  public void setValueTextColor(int color) { valueTextColor = color; }
  public float getValueTextSize() { return valueTextSize; }
  public void setValueTextSize(float size) { valueTextSize = size; }
  public Typeface getValueTypeface() { return valueTypeface; }
  public void setValueTypeface(Typeface typeface) { valueTypeface = typeface; }
}
