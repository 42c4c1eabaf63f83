/*
 * Wraps a single receiver operation type, fixed at construction, for use in the operation status
 * objects.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.ReceiverOperationType;

public final class ReceiverOperation {
    private final ReceiverOperationType mType;

    public ReceiverOperation(ReceiverOperationType p_type) {
        mType = p_type;
    }

    public ReceiverOperationType type() {
        return mType;
    }
}
