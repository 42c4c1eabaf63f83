/*
 * Maps the satellite constellation numbers used in protocol buffer messages to the SatelliteType
 * enum and back. forNumber turns the numbers 0 to 7 into their constants, and getNumber returns
 * each constant's number. The deprecated valueOf and the shared internalValueMap both delegate to
 * forNumber, so that lookup lives in one switch. UNRECOGNIZED holds -1 and has no _VALUE constant
 * and no switch case.
 */
package com.welvavex.bluebottle.remoteapi.protocolbuffers;

public final class BlueBottleSatelliteType {
    private BlueBottleSatelliteType() {}
  /**
   * No extensions are declared, so this leaves the registry unchanged.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
  public enum SatelliteType
      implements com.google.protobuf.Internal.EnumLite {
    GPS(0),
    SBAS(1),
    GLONASS(2),
    GALILEO(3),
    QZSS(4),
    BEIDOU(5),
    IRNSS(6),
    OMNISTAR(7),
    UNRECOGNIZED(-1),
    ;

    public static final int GPS_VALUE = 0;
    public static final int SBAS_VALUE = 1;
    public static final int GLONASS_VALUE = 2;
    public static final int GALILEO_VALUE = 3;
    public static final int QZSS_VALUE = 4;
    public static final int BEIDOU_VALUE = 5;
    public static final int IRNSS_VALUE = 6;
    public static final int OMNISTAR_VALUE = 7;


    /**
     * Returns -1 for UNRECOGNIZED.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static SatelliteType valueOf(int value) {
      return forNumber(value);
    }

    public static SatelliteType forNumber(int value) {
      switch (value) {
        case 0: return GPS;
        case 1: return SBAS;
        case 2: return GLONASS;
        case 3: return GALILEO;
        case 4: return QZSS;
        case 5: return BEIDOU;
        case 6: return IRNSS;
        case 7: return OMNISTAR;
        // Any other number, including -1, gives null rather than UNRECOGNIZED, so callers must
        // handle a null result.
        default: return null;
      }
    }

    public static com.google.protobuf.Internal.EnumLiteMap<SatelliteType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final com.google.protobuf.Internal.EnumLiteMap<
        SatelliteType> internalValueMap =
          new com.google.protobuf.Internal.EnumLiteMap<SatelliteType>() {
            @Override
            public SatelliteType findValueByNumber(int number) {
              return SatelliteType.forNumber(number);
            }
          };

    private final int value;

    private SatelliteType(int value) {
      this.value = value;
    }
  }


}
