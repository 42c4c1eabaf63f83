/*
 * Maps subscription ids 0–5 to constants and back via typeId. toString supplies readable labels in
 * place of the constant names.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum RTXSubscriptionType {
    NONE(0), CENTERPOINT_FAST_INIT(1), CENTERPOINT(2), RANGEPOINT(3), FIELDPOINT(4), VIEWPOINT(5);

  private final int mTypeId;

  private RTXSubscriptionType(int id) {
    mTypeId = id;
  }

  public static RTXSubscriptionType fromRTXSubscriptionTypeId(int id) {
    for (RTXSubscriptionType subscriptionType : values()) {
      if (subscriptionType.mTypeId == id) {
        return subscriptionType;
      }
    }
    return null;
  }

  /**
   * Returns a display label, for example CENTERPOINT_FAST_INIT gives "CenterPoint Fast
   * Initialization" and NONE gives lower-case "none".
   */
  @Override
    public String toString() {
    switch (this) {
      case NONE:
        return "none";
      case CENTERPOINT_FAST_INIT:
        return "CenterPoint Fast Initialization";
      case CENTERPOINT:
        return "CenterPoint";
      case RANGEPOINT:
        return "RangePoint";
      case FIELDPOINT:
        return "FieldPoint";
      case VIEWPOINT:
        return "ViewPoint";
    }
    // javac does not treat a switch statement as exhaustive, so a throw or return must follow it.
    // This line runs only for a constant that has no case.
    throw new IllegalArgumentException();
  }

  public int typeId() {
    return mTypeId;
  }
}
