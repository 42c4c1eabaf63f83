/*
 * Maps integer server-type ids 0–3 to constants and back, with NONE as id 0.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum InternetServerType {
  NONE(0), DIRECT(1), NTRIP(2), RTX(3);

  private final int mTypeId;

  private InternetServerType(int id) {
    mTypeId = id;
  }

  /**
   * Returns null for any id not in 0–3, for example 4.
   */
  public static InternetServerType fromInternetServerTypeId(int id) {
    for (InternetServerType serverType : values()) {
      if (serverType.mTypeId == id) {
        return serverType;
      }
    }
    return null;
  }

  public int internetServerTypeId() {
    return mTypeId;
  }
};
