// Stand-in for com.aldera.lib.tariff (the maker's taximeter library, not served): only the members the app calls.
package com.aldera.lib.tariff;

/** The taximeter's tariff state: the inclusion in force, if any. */
public class QuanetroFsmState {
  private final QuanetroInclusion inclusion;

  public QuanetroFsmState(QuanetroInclusion inclusion) { this.inclusion = inclusion; }

  public QuanetroInclusion getInclusion() { return inclusion; }
}
