/*
 * One-method callback that receives an RTCStatusInternet status report.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;

public interface RTCStatusInternetListener {
    void onInternetStatusReceived(RTCStatusInternet rtcStatusInternet);
}
