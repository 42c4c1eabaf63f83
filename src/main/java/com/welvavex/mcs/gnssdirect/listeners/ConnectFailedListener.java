/*
 * One-method callback that is told why a connection attempt failed.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;

public interface ConnectFailedListener {
    void onConnectFailed(ConnectFailedReason connectFailedReason);
}
