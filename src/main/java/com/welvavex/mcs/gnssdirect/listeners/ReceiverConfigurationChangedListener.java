/*
 * One-method callback given a ReceiverConfigurationChanged, which the example awaits by its class.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ReceiverConfigurationChanged;

public interface ReceiverConfigurationChangedListener {
    void onConfigurationChanged(ReceiverConfigurationChanged receiverConfigurationChanged);
}
