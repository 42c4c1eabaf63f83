/*
 * Maps backup correction-source ids 0–2 to constants and back.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum RTCBackupSourceType {
    NONE(0), UNKNOWN(1), SBAS(2);

  private final int mTypeId;

  private RTCBackupSourceType(int id) {
    mTypeId = id;
  }

  /**
   * Unmatched ids such as 3 return null. The lookup is named differently from its getter.
   */
  public static RTCBackupSourceType fromRTCSourceTypeId(int id) {
    for (RTCBackupSourceType sourceType : values()) {
      if (sourceType.mTypeId == id) {
        return sourceType;
      }
    }
    return null;
  }

  public int backupSourceTypeId() {
    return mTypeId;
  }
}
