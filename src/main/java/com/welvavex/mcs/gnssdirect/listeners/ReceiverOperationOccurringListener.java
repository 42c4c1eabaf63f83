/*
 * One-method callback given a ReceiverOperationOccurring, from which the example reads the
 * operation and isOriginator.
 */
package com.welvavex.mcs.gnssdirect.listeners;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;

public interface ReceiverOperationOccurringListener {
    void onOperationOccurring(ReceiverOperationOccurring receiverOperationOccurring);
}
