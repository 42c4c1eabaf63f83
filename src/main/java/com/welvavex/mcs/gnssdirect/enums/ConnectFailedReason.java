/*
 * Maps integer connection-failure ids to named reasons and back. fromConnectFailedReasonId and
 * reasonId undo each other for ids 0 through 5.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum ConnectFailedReason {
    UNKNOWN(0), FAILED_TO_OPEN(1), FAILED_TO_CONNECT(2), TIMEOUT_OCCURRED(3), BAD_URI(4), SERVER_ERROR(5);

  private final int mFailureId;

  private ConnectFailedReason(int id) {
    mFailureId = id;
  }

  /**
   * Scans values() in declaration order; an id outside 0–5, such as 6, returns null rather than
   * UNKNOWN.
   */
  public static ConnectFailedReason fromConnectFailedReasonId(int id) {
    for (ConnectFailedReason failedReason : values()) {
      if (failedReason.mFailureId == id) {
        return failedReason;
      }
    }
    return null;
  }

  public int reasonId() {
    return mFailureId;
  }

};
