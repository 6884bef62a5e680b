// Stand-in for MPAndroidChart's Transformer (no members are called).
package com.github.mikephil.charting.utils;

public class Transformer {}
