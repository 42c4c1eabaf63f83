/*
 * Immutable per-band reading for one satellite: its signal-to-noise ratio, whether the band is
 * tracked, and whether it is tracked at the base.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class SVBandDetails {
    private final double mSNR;
    private final boolean mIsTracking;
    private final boolean mIsTrackingAtBase;

    public SVBandDetails(double p_snr, boolean p_isTracking, boolean p_isTrackingAtBase) {
        mSNR = p_snr;
        mIsTracking = p_isTracking;
        mIsTrackingAtBase = p_isTrackingAtBase;
    }

    public double snr() { return mSNR; }
    public boolean isTracking() { return mIsTracking; }
    public boolean isTrackingAtBase() { return mIsTrackingAtBase; }

}
