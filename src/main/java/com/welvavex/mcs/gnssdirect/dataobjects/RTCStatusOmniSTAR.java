/*
 * Carries one reading of OmniSTAR status: service, status, satellite ID, frequency in hertz, data
 * rate and signal-to-noise ratio. The full constructor stores its arguments unchecked, nulls and
 * negatives included. The no-argument constructor gives an empty status with service OFF, status
 * NONE and every number zero. The fields are private and there are no setters, so values change
 * only by creating a new object.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARStatusType;

/** Stores realtime OmniSTAR status */
public final class RTCStatusOmniSTAR
{
    public RTCStatusOmniSTAR(
        final OmniSTARServiceType serviceType,
        final OmniSTARStatusType statusType,
        final byte svid,
        final long freqHz,
        final int dataRate,
        final double snr)
    {
        mService = serviceType;
        mStatus = statusType;
        mSVID = svid;
        mFrequencyHz = freqHz;
        mDataRate = dataRate;
        mSNR = snr;
    }

    public OmniSTARServiceType service()
    {
        return mService;
    }

    public OmniSTARStatusType status()
    {
        return mStatus;
    }

    public byte svid()
    {
        return mSVID;
    }

    public long frequencyHz()
    {
        return mFrequencyHz;
    }

    public int dataRate()
    {
        return mDataRate;
    }

    public double snr()
    {
        return mSNR;
    }

    /** Creates an empty RTCStatusOmniSTAR object */
    public RTCStatusOmniSTAR() {
        mService = OmniSTARServiceType.OFF;
        mStatus = OmniSTARStatusType.NONE;
        mSVID = 0;
        mFrequencyHz = 0;
        mDataRate = 0;
        mSNR = 0;
    }

    private OmniSTARServiceType mService;
    private OmniSTARStatusType mStatus;
    private byte mSVID;
    private long mFrequencyHz;
    private int mDataRate;
    private double mSNR;
}
