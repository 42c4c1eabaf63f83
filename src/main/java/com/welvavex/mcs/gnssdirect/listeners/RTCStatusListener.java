/*
 * One-method callback for an RTCStatus, which RTCStatusConverter reads from a single int.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;

public interface RTCStatusListener {
    void onRTCStatusReceived(RTCStatus rtcStatus);
}
