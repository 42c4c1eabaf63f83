/*
 * Decodes a payload reporting a receiver operation that has occurred: a one-byte operation code
 * followed by an app-initiated flag.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperation;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.enums.ReceiverOperationType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;
import lombok.val;

import java.nio.ByteBuffer;

class OperationOccurredConverter {

    public ReceiverOperationOccurred convert(ByteBuffer buffer) throws FramingException {
        // The single byte read here advances the buffer. A code that fromPacketCode cannot map
        // gives null, which is rejected with a FramingException before the flag is read.
        val operation = ReceiverOperationType.fromPacketCode(buffer.get());
        if (operation == null)
            throw new FramingException();
        val appInitiated = FrameAccessor.getBoolean(buffer);
        return new ReceiverOperationOccurred(new ReceiverOperation(operation), appInitiated);
    }
}
