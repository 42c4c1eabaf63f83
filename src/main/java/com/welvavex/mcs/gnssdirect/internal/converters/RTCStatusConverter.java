package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads the RTC status: the age of the corrections as a little-endian int.
 */
class RTCStatusConverter {
    public RTCStatus convert(ByteBuffer buffer) {
        ByteOrder originalOrder = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            return new RTCStatus(FrameAccessor.getInt(buffer));
        } finally {
            buffer.order(originalOrder);
        }
    }
}
