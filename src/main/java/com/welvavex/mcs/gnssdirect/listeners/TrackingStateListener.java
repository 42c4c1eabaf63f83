/*
 * One-method callback given a TrackingState, which the example iterates as SatelliteDetails.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;

public interface TrackingStateListener {
    void onTrackingStateReceived(TrackingState trackingState);
}
