/*
 * Pairs each satellite system with a display name and a one-letter prefix. No numeric id is
 * stored; the trailing numbers equal each constant's ordinal().
 */
package com.welvavex.mcs.gnssdirect.enums;

public enum GNSSType {
    /**
     * INVALID's prefix is a single space, so prefix() always returns exactly one character.
     */
    INVALID("Invalid", " "), // 0
    GPS("GPS", "G"), // 1
    SBAS("SBAS", "S"), // 2
    GLONASS("GLONASS", "R"), // 3
    GALILEO("Galileo", "E"), // 4
    QZSS("QZSS", "J"), // 5
    BEIDOU("BeiDou", "C"), // 6
    OMNISTAR("OmniSTAR", "O"); // 7

  private final String mName;
  private final String mPrefix;

  private GNSSType(String name, String prefix) {
    this.mName = name;
    this.mPrefix = prefix;
  }

  public String systemName() {
    return mName;
  }

  public String prefix() {
    return mPrefix;
  }
}
