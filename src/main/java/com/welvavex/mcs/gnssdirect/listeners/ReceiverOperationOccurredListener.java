/*
 * One-method callback given a ReceiverOperationOccurred, from which the example reads the
 * operation and isOriginator.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;

public interface ReceiverOperationOccurredListener {
    void onOperationOccurred(ReceiverOperationOccurred receiverOperationOccurred);
}
