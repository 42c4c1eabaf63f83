/*
 * One-method callback that receives the DisconnectedReason when the connection ends.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;

public interface DisconnectListener {
    void onDisconnect(DisconnectedReason disconnectedReason);
}
