// Stand-in for com.aldera.lib.tariff (the maker's taximeter library, not served): only the members the app calls.
package com.aldera.lib.tariff;

/** A tariff inclusion: the free waiting time left, in seconds (0 when used up). */
public class QuanetroInclusion {
  private final long freeTime;

  public QuanetroInclusion(long freeTime) { this.freeTime = freeTime; }

  public long getFreeTime() { return freeTime; }
}
