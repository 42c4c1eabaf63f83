/*
 * Carries the SBAS satellite list exactly as given: it is shared with the caller, not copied, and
 * may be null.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import java.util.List;

/** Stores realtime SBAS status */
public final class RTCStatusSBAS
{
    public RTCStatusSBAS(final List<SatelliteDetails> satellites)
    {
        mSatellites = satellites;
    }

    public List<SatelliteDetails> satellites()
    {
        return mSatellites;
    }

    private final List<SatelliteDetails> mSatellites;
}
