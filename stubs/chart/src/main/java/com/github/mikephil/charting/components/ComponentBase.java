// Stand-in for MPAndroidChart's ComponentBase: enabled flag, text colour and size.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
  private boolean enabled = true;
  /**
   * 0 here; the library's default is black.
   */
  private int textColor;
  private float textSize;

  public boolean isEnabled() { return enabled; }
  public void setEnabled(boolean enabled) { this.enabled = enabled; }
  public int getTextColor() { return textColor; }
  public void setTextColor(int color) { textColor = color; }
  public float getTextSize() { return textSize; }
  public void setTextSize(float size) { textSize = size; }
}
