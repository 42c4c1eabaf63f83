/*
 * One-method callback that receives each RTXSubscriptionStatus whenever the engine delivers one.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;

public interface RTXSubscriptionStatusListener {
    void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus rtxSubscriptionStatus);
}
