/*
 * Immutable snapshot of one satellite: its SVID, its per-band readings keyed by SVBandType, its
 * elevation and azimuth, and four status flags for tracked, disabled, unhealthy and used.
 * TrackingState stores these snapshots keyed by their id.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.SVBandType;

import java.util.Map;

public final class SatelliteDetails {
    private final SVID mId;
    private final Map<SVBandType, SVBandDetails> mBands;
    private final double mElevation;
    private final double mAzimuth;
    private final boolean mIsTracked;
    private final boolean mIsDisabled;
    private final boolean mIsUnhealthy;
    private final boolean mIsUsed;

    public SatelliteDetails(SVID p_id
            , Map<SVBandType, SVBandDetails> p_bands
            , double p_elevation
            , double p_azimuth
            , boolean p_isTracked
            , boolean p_isDisabled
            , boolean p_isUnhealthy
            , boolean p_isUsed)
    {
        mId = p_id;
        // The map is kept by reference, so any later change the caller makes to it shows through
        // bands(). The final field fixes only the reference, not the map's contents.
        mBands = p_bands;
        mElevation = p_elevation;
        mAzimuth = p_azimuth;
        mIsTracked = p_isTracked;
        mIsDisabled = p_isDisabled;
        mIsUnhealthy = p_isUnhealthy;
        mIsUsed = p_isUsed;
    }

    public SVID id() { return mId; }
    public Map<SVBandType, SVBandDetails> bands() { return mBands; }
    public double elevation() { return mElevation; }
    public double azimuth() { return mAzimuth; }
    public boolean isTracked() { return mIsTracked; }
    public boolean isDisabled() { return mIsDisabled; }
    public boolean isUnhealthy() { return mIsUnhealthy; }
    public boolean isUsed() { return mIsUsed; }
}
