package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Container for the current position DOP information.
 */
public final class DOPInfo {

    private final double mPDOP;

    private final double mHDOP;

    private final double mVDOP;

    private final double mTDOP;

    /**
     * Constructor.
     *
     * @param PDOP Positional (3D) Dilution of Precision
     * @param HDOP Horizontal Dilution of Precision
     * @param VDOP Vertical Dilution of Precision
     * @param TDOP Time Dilution of Precision
     */
    public DOPInfo(
            final double PDOP,
            final double HDOP,
            final double VDOP,
            final double TDOP
    ) {
        // Stored without range checks. Nothing here enforces the usual relation between PDOP, HDOP
        // and VDOP, so the values are only as consistent as the caller supplies them.
        this.mPDOP = PDOP;
        this.mHDOP = HDOP;
        this.mVDOP = VDOP;
        this.mTDOP = TDOP;
    }

    /**
     * Positional (3D) Dilution of Precision
     */
    public double PDOP() {
        return this.mPDOP;
    }

    /**
     * Horizontal Dilution of Precision
     */
    public double HDOP() {
        return this.mHDOP;
    }

    /**
     * Vertical Dilution of Precision
     */
    public double VDOP() {
        return this.mVDOP;
    }

    /**
     * Time Dilution of Precision
     */
    public double TDOP() {
        return this.mTDOP;
    }
}
