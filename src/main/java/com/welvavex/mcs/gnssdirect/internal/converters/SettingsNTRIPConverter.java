/*
 * Encodes NTRIP settings as three strings (source details, username and password) and decodes them
 * back in that same order. build and convert must stay in step, or each field shifts into the
 * next. Neither method changes the buffer's byte order.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;

/**
 * Converts between ByteBuffers and SettingsNTRIP objects
 */
class SettingsNTRIPConverter implements PacketFramer.PayloadBuilder<SettingsNTRIP> {
    @Override
    public void build(ByteBuffer payload, SettingsNTRIP settingsNTRIP) {
        // A null buffer fails fast with IllegalArgumentException before anything is written.
        if (payload == null) {
            throw new IllegalArgumentException("ByteBuffer cannot be null when building SettingsNTRIP");
        }

        FrameAccessor.putString(payload, settingsNTRIP.sourceDetails());
        FrameAccessor.putString(payload, settingsNTRIP.username());
        FrameAccessor.putString(payload, settingsNTRIP.password());
    }

    public SettingsNTRIP convert(ByteBuffer payload) {
        String sourceDetails = FrameAccessor.getString(payload);
        String username = FrameAccessor.getString(payload);
        String password = FrameAccessor.getString(payload);
        return new SettingsNTRIP(sourceDetails, username, password);
    }
}
