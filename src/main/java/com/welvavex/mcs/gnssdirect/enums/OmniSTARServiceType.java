/*
 * Maps integer service-mode ids 0–8 to constants and back, with OFF as id 0.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum OmniSTARServiceType {
    OFF(0), AUTO_TRACK(1), VBS(2), XP(3), HP(4), HPXP(5), G2(6), HPG2(7), RTX(8);

  private final int mTypeId;

  private OmniSTARServiceType(int id) {
    mTypeId = id;
  }

  /**
   * Scans all nine constants; an id such as 9 returns null.
   */
  public static OmniSTARServiceType fromOmniSTARServiceTypeId(int id) {
    for (OmniSTARServiceType service : values()) {
      if (service.mTypeId == id) {
        return service;
      }
    }
    return null;
  }

  /**
   * Returns the same integer that fromOmniSTARServiceTypeId accepts.
   */
  public int omniSTARSeriviceTypeId() {
    return mTypeId;
  }
};
