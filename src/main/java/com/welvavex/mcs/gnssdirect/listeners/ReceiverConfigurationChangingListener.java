/*
 * One-method callback that receives each ReceiverConfigurationChanging notice from the engine.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.ReceiverConfigurationChanging;

public interface ReceiverConfigurationChangingListener {
    void onConfigurationChanging(ReceiverConfigurationChanging receiverConfigurationChanging);
}
