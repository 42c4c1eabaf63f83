/*
 * Maps correction-source ids 0–5 to constants and back. OMNISTAR_AND_INTERNET (5) is a single
 * combined value.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum RTCSourceType {
    NONE(0), UNKNOWN(1), INTERNET(2), OMNISTAR(3), SBAS(4), OMNISTAR_AND_INTERNET(5);

  private final int mTypeId;

  private RTCSourceType(int id) {
    mTypeId = id;
  }

  /**
   * Linear scan; an id of 6 or a negative id returns null.
   */
  public static RTCSourceType fromRTCSourceTypeId(int id) {
    for (RTCSourceType sourceType : values()) {
      if (sourceType.mTypeId == id) {
        return sourceType;
      }
    }
    return null;
  }

  public int sourceTypeId() {
    return mTypeId;
  }
}
