/*
 * Serializes ReceiverSettings to and from a one-byte payload holding the position frequency type
 * id. build is the framer's payload builder for outgoing settings, and convert decodes an incoming
 * payload. Both switch the buffer to little-endian for the access and then put the caller's byte
 * order back.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.mcs.gnssdirect.enums.PositionFrequencyType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Converts between ByteBuffers and ReceiverSettings objects
 */
public class ReceiverSettingsConverter implements PacketFramer.PayloadBuilder<ReceiverSettings> {

    /**
     * Builds a payload for this object type
     *
     * @param payload The payload to build
     * @param receiverSettings The object to convert into a payload
     */
    @Override
    public void build(ByteBuffer payload, ReceiverSettings receiverSettings) {
        ReceiverSettings settings;
        // A null argument is encoded as the one-hertz default instead of failing, so a byte is
        // still written.
        if (receiverSettings == null) {
            settings = new ReceiverSettings(PositionFrequencyType.OneHz);
        } else {
            settings = receiverSettings;
        }
        ByteOrder originalOrder = payload.order();
        payload.order(ByteOrder.LITTLE_ENDIAN);
        // The cast keeps only the low eight bits of the id.
        FrameAccessor.putByte(payload, (byte) settings.positionFrequencyType().positionFrequencyTypeId());
        payload.order(originalOrder);
    }

    public ReceiverSettings convert(ByteBuffer payload) {
        ByteOrder originalOrder = payload.order();
        try {
            payload.order(ByteOrder.LITTLE_ENDIAN);
            PositionFrequencyType positionFrequencyType = PositionFrequencyType.fromPositionFrequencyTypeId(FrameAccessor.getByte(payload));
            return new ReceiverSettings(positionFrequencyType);
        } finally {
            payload.order(originalOrder);
        }
    }
}
