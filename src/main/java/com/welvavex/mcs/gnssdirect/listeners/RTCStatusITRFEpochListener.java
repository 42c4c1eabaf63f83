/*
 * One-method callback that receives an RTCStatusITRFEpoch status report.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;

public interface RTCStatusITRFEpochListener {
    void onITRFEpochStatusReceived(RTCStatusITRFEpoch rtcStatusITRFEpoch);
}
