/*
 * Encodes and decodes OmniSTAR correction settings as four little-endian fields: service type id,
 * satellite type id, frequency in hertz as an unsigned 32-bit value and data rate as an unsigned
 * 16-bit value. Each method switches the buffer to little-endian and restores the caller's order
 * after the last field. Both methods use the same field order, and the realtime settings reader
 * relies on it to find where the next section starts.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsOmniSTAR;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCSettingsOmniSTARConverter implements PacketFramer.PayloadBuilder<RTCSettingsOmniSTAR> {
    @Override
    public void build(ByteBuffer payload, RTCSettingsOmniSTAR rtcSettingsOmniSTAR) {
        ByteOrder originalByteOrder = payload.order();
        payload.order(ByteOrder.LITTLE_ENDIAN);

        if (payload == null) {
            throw new IllegalArgumentException("ByteBuffer cannot be null when building RTCSettingsOmniSTAR packet");
        }

        FrameAccessor.putByte(payload, (byte)rtcSettingsOmniSTAR.serviceType().omniSTARSeriviceTypeId());
        FrameAccessor.putByte(payload, (byte)rtcSettingsOmniSTAR.satelliteType().omniSTARSatelliteTypeId());
        // The frequency is held in a long because the unsigned 32-bit range, up to 4294967295,
        // does not fit in an int.
        FrameAccessor.putUnsignedInt(payload, rtcSettingsOmniSTAR.frequencyHz());
        FrameAccessor.putUnsignedShort(payload, rtcSettingsOmniSTAR.dataRate());

        payload.order(originalByteOrder);
    }

    public RTCSettingsOmniSTAR convert(ByteBuffer payload) {
        ByteOrder originalByteOrder = payload.order();
        payload.order(ByteOrder.LITTLE_ENDIAN);

        // The ids are read as raw bytes and mapped to enums through lookup methods; what an
        // unknown id becomes depends on those methods.
        OmniSTARServiceType service = OmniSTARServiceType.fromOmniSTARServiceTypeId(FrameAccessor.getByte(payload));
        OmniSTARSatelliteType type = OmniSTARSatelliteType.fromOmniSTARSatelliteTypeId(FrameAccessor.getByte(payload));
        long frequency = FrameAccessor.getUnsignedInt(payload);
        int dataRate = FrameAccessor.getUnsignedShort(payload);

        payload.order(originalByteOrder);

        return new RTCSettingsOmniSTAR(service, type, frequency, dataRate);
    }
}
