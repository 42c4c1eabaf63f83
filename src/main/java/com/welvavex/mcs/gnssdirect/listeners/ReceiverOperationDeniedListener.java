/*
 * One-method callback whose ReceiverOperationDenied argument carries no details at all.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;

public interface ReceiverOperationDeniedListener {
    void onOperationDenied(ReceiverOperationDenied receiverOperationDenied);
}
