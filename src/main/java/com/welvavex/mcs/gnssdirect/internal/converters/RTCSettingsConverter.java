/*
 * Encodes and decodes RTC source settings as two bytes, the primary source id followed by the
 * backup source id. build and convert use the same order, so a payload written by one reads back
 * through the other.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;

class RTCSettingsConverter implements PacketFramer.PayloadBuilder<RTCSettings> {
    @Override
    public void build(ByteBuffer payload, RTCSettings content) {
        // A null settings object is written as NONE for both sources, so the payload always holds
        // both bytes.
        if(content == null) {
            content = new RTCSettings(RTCSourceType.NONE, RTCBackupSourceType.NONE);
        }

        // The cast to byte keeps only the low eight bits of each id.
        FrameAccessor.putByte(payload, (byte)content.source().sourceTypeId());
        FrameAccessor.putByte(payload, (byte)content.backupSource().backupSourceTypeId());
    }

    public RTCSettings convert(ByteBuffer payload) {
        byte source = FrameAccessor.getByte(payload);
        byte backupSource = FrameAccessor.getByte(payload);

        return new RTCSettings(RTCSourceType.fromRTCSourceTypeId(source), RTCBackupSourceType.fromRTCSourceTypeId(backupSource));
    }
}
