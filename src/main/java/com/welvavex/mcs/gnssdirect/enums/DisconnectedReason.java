/*
 * Maps integer disconnect ids to named reasons and back. fromDisconnectReasonId and reasonId undo
 * each other for the six ids 0 through 5.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum DisconnectedReason {
    UNKNOWN(0), NORMAL(1), TIMEOUT_OCCURRED(2), RECEIVER_RESET(3), RECEIVER_POWER_DOWN(4), SERVER_ERROR(5);

  private final int mDisconnectId;

  private DisconnectedReason(int id) {
    mDisconnectId = id;
  }

  /**
   * An unmatched id such as 7 returns null, not UNKNOWN, so callers must check for null.
   */
  public static DisconnectedReason fromDisconnectReasonId(int id) {
    for (DisconnectedReason disconnectReason : values()) {
      if (disconnectReason.mDisconnectId == id) {
        return disconnectReason;
      }
    }
    return null;
  }

  public int reasonId() {
    return mDisconnectId;
  }

};
