/*
 * Decodes OmniSTAR status from a little-endian payload: service type, status type, satellite id,
 * frequency, data rate and confidence. The caller's byte order is restored in a finally block, so
 * it comes back whether the record is built or a read throws.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARStatusType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCStatusOmniSTARConverter {
    public RTCStatusOmniSTAR convert(ByteBuffer buffer) {
        ByteOrder originalOrder = buffer.order();

        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            int serviceType = FrameAccessor.getByte(buffer);
            int statusType = FrameAccessor.getByte(buffer);
            // The satellite id is passed on as a raw signed byte, without mapping to an enum.
            byte svID = FrameAccessor.getByte(buffer);
            // The frequency is unsigned 32-bit and so is held in a long; the data rate is unsigned
            // 16-bit and fits an int.
            long frequency = FrameAccessor.getUnsignedInt(buffer);
            int dataRate = FrameAccessor.getUnsignedShort(buffer);
            double confidence = FrameAccessor.getDouble(buffer);

            return new RTCStatusOmniSTAR(
                    OmniSTARServiceType.fromOmniSTARServiceTypeId(serviceType),
                    OmniSTARStatusType.fromOmniSTARStatusTypeId(statusType),
                    svID,
                    frequency,
                    dataRate,
                    confidence
            );
        } finally {
            buffer.order(originalOrder);
        }
    }
}
