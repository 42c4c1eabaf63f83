/*
 * One-method callback that receives an RTCStatusOmniSTAR status report.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;

public interface RTCStatusOmniSTARListener {
    void onRTCStatusOmniSTARReceived(RTCStatusOmniSTAR rtcStatusOmniSTAR);
}
