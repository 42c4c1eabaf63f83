/*
 * One-method callback that receives the ReceiverDetails once a receiver is connected.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;

public interface ConnectedListener {
    void onConnected(ReceiverDetails receiverDetails);
}
