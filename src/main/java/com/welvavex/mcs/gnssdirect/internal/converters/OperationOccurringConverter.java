/*
 * Decodes a payload reporting a receiver operation in progress, using the same layout as the
 * occurred case: a one-byte operation code, then an app-initiated flag.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperation;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.enums.ReceiverOperationType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;
import lombok.val;

import java.nio.ByteBuffer;

class OperationOccurringConverter {

    public ReceiverOperationOccurring convert(ByteBuffer buffer) throws FramingException {
        // The code byte is mapped through fromPacketCode. An unmapped code yields null, which
        // fails the whole decode with a FramingException.
        val operation = ReceiverOperationType.fromPacketCode(buffer.get());
        if (operation == null)
            throw new FramingException();
        val appInitiated = FrameAccessor.getBoolean(buffer);
        return new ReceiverOperationOccurring(new ReceiverOperation(operation), appInitiated);
    }
}
