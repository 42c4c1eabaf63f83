package com.welvavex.mcs.gnssdirect.dataobjects;

/** Stores receiver capabilities */
public final class ReceiverCapabilities
{
    /**
     * All flags are fixed at construction; no method changes them.
     */
    public ReceiverCapabilities(
        final boolean powerLevelCapable,
        final boolean hasInternalAntenna,
        final boolean hasExternalAntenna,
        final boolean multiHzCapable,
        final boolean rtxCapable,
        final boolean rtxSatelliteCapable)
    {
        mPowerLevelCapable = powerLevelCapable;
        mHasInternalAntenna = hasInternalAntenna;
        mHasExternalAntenna = hasExternalAntenna;
        mMultiHzCapable = multiHzCapable;
        // RTX and RTX-satellite capability are independent flags. The constructor does not require
        // satellite capability to imply RTX capability.
        mRTXCapable = rtxCapable;
        mRTXSatelliteCapable = rtxSatelliteCapable;
    }

    /** Does the receiver support power level commands. */
    public boolean isPowerLevelCapable()
    {
        return mPowerLevelCapable;
    }

    /** Does the receiver have an internal antenna. */
    public boolean hasInternalAntenna()
    {
        return mHasInternalAntenna;
    }

    /** Does the receiver have an external antenna. */
    public boolean hasExternalAntenna()
    {
        return mHasExternalAntenna;
    }

    /** Does the receiver support multiple correction rates. */
    public boolean isMultiHzCapable()
    {
        return mMultiHzCapable;
    }

    /** Does the receiver support Welvavex RTX corrections. */
    public boolean isRTXCapable()
    {
        return mRTXCapable;
    }

    /** Does the receiver support Welvavex RTX corrections from satellites. */
    public boolean isRTXSatelliteCapable()
    {
        return mRTXSatelliteCapable;
    }

    private boolean mPowerLevelCapable;
    private boolean mHasInternalAntenna;
    private boolean mHasExternalAntenna;
    private boolean mMultiHzCapable;
    private boolean mRTXCapable;
    private boolean mRTXSatelliteCapable;
}
