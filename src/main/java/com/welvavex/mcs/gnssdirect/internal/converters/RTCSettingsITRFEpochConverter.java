/*
 * Writes ITRF epoch settings into a payload and parses them back. Both directions use
 * little-endian order and the same field sequence: frame flag, epoch, tectonic plate, apply flag.
 * A change to one method must be mirrored in the other, or later fields are read from the wrong
 * offsets.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsITRFEpoch;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCSettingsITRFEpochConverter implements PacketFramer.PayloadBuilder<RTCSettingsITRFEpoch> {

    @Override
    public void build(ByteBuffer payload, RTCSettingsITRFEpoch settingsITRFEpoch) {
        ByteOrder originalByteOrder = payload.order();
        // Multi-byte fields are encoded little-endian, so the order is switched before any write,
        // and the caller's order is put back after the last field.
        payload.order(ByteOrder.LITTLE_ENDIAN);

        if (payload == null) {
            throw new IllegalArgumentException("ByteBuffer cannot be null when building RTCSettingITRFEpoch packet.");
        }

        FrameAccessor.putByte(payload, (byte) settingsITRFEpoch.frameFlag());
        // The epoch is narrowed to a signed 16-bit value, so an epoch outside -32768..32767 loses
        // its high bits.
        FrameAccessor.putShort(payload, (short) settingsITRFEpoch.epoch());
        FrameAccessor.putByte(payload, (byte) settingsITRFEpoch.tectonicPlate());
        FrameAccessor.putUnsignedShort(payload, settingsITRFEpoch.applyFlag());

        payload.order(originalByteOrder);
    }

    public RTCSettingsITRFEpoch convert(ByteBuffer payload) {
        ByteOrder originalByteOrder = payload.order();
        payload.order(ByteOrder.LITTLE_ENDIAN);

        int frameFlag = FrameAccessor.getByte(payload);
        int epoch = FrameAccessor.getShort(payload);
        int techtonicPlateFlag = FrameAccessor.getByte(payload);
        // The apply flag is read unsigned, so a stored value from 0 to 65535 comes back
        // non-negative in the int.
        int applyFlag = FrameAccessor.getUnsignedShort(payload);

        payload.order(originalByteOrder);

        return new RTCSettingsITRFEpoch(frameFlag, epoch, techtonicPlateFlag, applyFlag);
    }
}
