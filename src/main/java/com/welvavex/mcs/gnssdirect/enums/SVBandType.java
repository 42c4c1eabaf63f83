/*
 * Maps integer signal-band ids 0–14 to constants. The ids follow declaration order, so E5A is 8.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum SVBandType {
    NONE(0), L1(1), L2(2), L5(3), G1(4), G2(5), G3(6), E1(7), E5A(8), E5B(9), E5AB(10), E6(11), B1(12), B2(13), B3(14);

  private final int mTypeId;

  private SVBandType(int id) {
    mTypeId = id;
  }

  /**
   * Linear search; an id of 15 or more returns null.
   */
  public static SVBandType fromSVBandTypeId(int id) {
    for (SVBandType bandType : values()) {
      if (bandType.mTypeId == id) {
        return bandType;
      }
    }
    return null;
  }
}
