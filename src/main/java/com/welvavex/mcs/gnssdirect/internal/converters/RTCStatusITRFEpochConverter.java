/*
 * Decodes ITRF epoch status from a little-endian payload. It reads three integer fields (frame
 * flag, epoch and tectonic plate) and then three velocity components as doubles, and sets each one
 * on a new status object.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCStatusITRFEpochConverter {
    public RTCStatusITRFEpoch convert(ByteBuffer buffer) throws FramingException
    {
        ByteOrder originalOrder = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        RTCStatusITRFEpoch epochStatus = new RTCStatusITRFEpoch();

        // Each read advances the buffer, so these setter calls must stay in the order the fields
        // appear on the wire.
        epochStatus.frameFlag(FrameAccessor.getLong(buffer));
        epochStatus.epoch(FrameAccessor.getLong(buffer));
        epochStatus.tectonicPlate(FrameAccessor.getLong(buffer));
        epochStatus.velocityX(FrameAccessor.getDouble(buffer));
        epochStatus.velocityY(FrameAccessor.getDouble(buffer));
        epochStatus.velocityZ(FrameAccessor.getDouble(buffer));

        buffer.order(originalOrder);

        return epochStatus;
    }
}
