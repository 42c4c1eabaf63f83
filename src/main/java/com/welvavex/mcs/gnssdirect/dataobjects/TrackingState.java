/*
 * Collects per-satellite details for one tracking snapshot, keyed by each entry's SVID. Setting
 * details for an id that is already present replaces the earlier entry, so count() gives the
 * number of distinct ids.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TrackingState implements Iterable<SatelliteDetails> {
    private Map<SVID, SatelliteDetails> mSatelliteDetails = new HashMap<SVID, SatelliteDetails>();

    public int count() { return mSatelliteDetails.size(); }

    public void setDetails(@NonNull SatelliteDetails p_details) {
        if (p_details == null)
        {
            throw new IllegalArgumentException();
        }
        mSatelliteDetails.put(p_details.id(), p_details);
    }

    public boolean containsKey(@NonNull SVID p_id) {
        if (p_id == null)
        {
            throw new IllegalArgumentException();
        }
        return mSatelliteDetails.containsKey(p_id);
    }

    /**
     * Returns null when no details were set for the id.
     */
    public SatelliteDetails getDetails(SVID p_id) {
        if (mSatelliteDetails == null)
        {
            throw new IllegalStateException();
        }
        if (p_id == null)
        {
            throw new IllegalArgumentException();
        }
        return mSatelliteDetails.get(p_id);
    }

    @Override
    public Iterator<SatelliteDetails> iterator() {
        // Iterates the HashMap's values, so the order is unspecified and can change as entries are
        // added.
        return mSatelliteDetails.values().iterator();
    }
}
