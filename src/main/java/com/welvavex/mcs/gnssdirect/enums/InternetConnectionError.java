/*
 * Converts integer internet-connection error ids to enum values and back, with NONE (0) meaning no
 * error.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum InternetConnectionError {
    /**
     * UNKNOWN takes the highest id, 8, rather than 0. A wrapped line does not change the value 5.
     */
    NONE(0), NOT_AUTHORISED(1), INVALID_SETTINGS(2), CANNOT_OPEN_CONNECTION(3), SERVER_NOT_RESPONDING(4), NO_NETWORK_AVAILABLE(
      5), CONNECTION_DROPPED(6), WAITING_FOR_POSITION(7), UNKNOWN(8);

  private final int mErrorId;

  private InternetConnectionError(int id) {
    mErrorId = id;
  }

  /**
   * Linear search; ids above 8 or below 0 return null instead of UNKNOWN.
   */
  public static InternetConnectionError fromInternetConnectionErrorId(int id) {
    for (InternetConnectionError errno : values()) {
      if (errno.mErrorId == id) {
        return errno;
      }
    }
    return null;
  }

  public int internetConnectionErrorId() {
    return mErrorId;
  }
};
