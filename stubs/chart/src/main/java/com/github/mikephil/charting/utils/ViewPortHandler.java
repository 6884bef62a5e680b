// Stand-in for MPAndroidChart's ViewPortHandler (no members are called).
package com.github.mikephil.charting.utils;

public class ViewPortHandler {}
