/*
 * Maps base-station mode ids 0–2 to constants and back, with AUTO as id 0.
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum SourceBaseType {
  AUTO(0), SINGLE_BASE(1), VRS(2);

  private final int mTypeId;

  private SourceBaseType(int id) {
    mTypeId = id;
  }

  /**
   * Ids outside 0–2 return null rather than AUTO.
   */
  public static SourceBaseType fromSourceBaseTypeId(int id) {
    for (SourceBaseType baseType : values()) {
      if (baseType.mTypeId == id) {
        return baseType;
      }
    }
    return null;
  }

  public int sourceBaseId() {
    return mTypeId;
  }

};
