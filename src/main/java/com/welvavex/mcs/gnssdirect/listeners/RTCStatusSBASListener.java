/*
 * One-method callback that receives an RTCStatusSBAS status report.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;

public interface RTCStatusSBASListener {
    void onSBASStatusReceived(RTCStatusSBAS rtcStatusSBAS);
}
