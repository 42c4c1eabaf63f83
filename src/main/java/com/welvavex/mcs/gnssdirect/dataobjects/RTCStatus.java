package com.welvavex.mcs.gnssdirect.dataobjects;

/** Stores realtime status */
public final class RTCStatus
{
    public RTCStatus(final int rtcAge)
    {
        // Stored as given, with no range check.
        mRTCAge = rtcAge;
    }

    /** Age of the last RTC message received. */
    public int rtcAge()
    {
        return mRTCAge;
    }

    private int mRTCAge;
}
