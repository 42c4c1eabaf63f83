/*
 * Maps position-rate ids to constants and back.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum PositionFrequencyType {
    /**
     * Ids are sequential indexes, not rates in hertz: FiveHz is 3 and TenHz is 4.
     */
    None(0), OneHz(1), TwoHz(2), FiveHz(3), TenHz(4);

  private final int mTypeId;

  private PositionFrequencyType(int id) {
    mTypeId = id;
  }

  /**
   * An id of 5 or more returns null.
   */
  public static PositionFrequencyType fromPositionFrequencyTypeId(int id) {
    for (PositionFrequencyType frequencyType : values()) {
      if (frequencyType.mTypeId == id) {
        return frequencyType;
      }
    }
    return null;
  }

  public int positionFrequencyTypeId() {
    return mTypeId;
  }
};
