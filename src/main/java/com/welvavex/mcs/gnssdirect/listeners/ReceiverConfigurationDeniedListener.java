/*
 * One-method callback that receives a ReceiverConfigurationDenied object from the engine.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ReceiverConfigurationDenied;

public interface ReceiverConfigurationDeniedListener {
    void onReceiverConfigurationDenied(ReceiverConfigurationDenied receiverConfigurationDenied);
}
