/*
 * Maps status ids 0–3 to constants and back. NONE (0) and OFF (1) are distinct values.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum OmniSTARStatusType {
  NONE(0), OFF(1), SEARCHING(2), ACQUIRED(3);

  private final int mTypeId;

  private OmniSTARStatusType(int id) {
    mTypeId = id;
  }

  /**
   * Ids outside 0–3 return null rather than NONE.
   */
  public static OmniSTARStatusType fromOmniSTARStatusTypeId(int id) {
    for (OmniSTARStatusType status : values()) {
      if (status.mTypeId == id) {
        return status;
      }
    }
    return null;
  }

  public int omniSTARStatusTypeId() {
    return mTypeId;
  }

};
