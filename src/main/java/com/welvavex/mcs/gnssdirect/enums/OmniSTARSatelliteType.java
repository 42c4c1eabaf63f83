/*
 * Converts a two-value satellite selection id, 0 for AUTO and 1 for CUSTOM, to and from the enum.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum OmniSTARSatelliteType {
  AUTO(0), CUSTOM(1);

  private final int mTypeId;

  private OmniSTARSatelliteType(int id) {
    mTypeId = id;
  }

  /**
   * Any id other than 0 or 1 returns null.
   */
  public static OmniSTARSatelliteType fromOmniSTARSatelliteTypeId(int id) {
    for (OmniSTARSatelliteType satellite : values()) {
      if (satellite.mTypeId == id) {
        return satellite;
      }
    }
    return null;
  }

  public int omniSTARSatelliteTypeId() {
    return mTypeId;
  }

};
