/*
 * Encodes and decodes SBAS settings, which hold one flag: whether test mode is allowed. Writing
 * stores the flag as a boolean. Reading goes through a helper that turns a framing failure into a
 * logged error and a false value, so a short or malformed payload still yields a settings object.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCSettingsSBASConverter implements PacketFramer.PayloadBuilder<RTCSettingsSBAS> {
    /**
     * Log tag used when the SBAS flag cannot be read.
     */
    private final static String TAG = "GNSSDIRECT";

    @Override
    public void build(ByteBuffer buffer, RTCSettingsSBAS rtcSettingsSBAS) {
        ByteOrder originalOrder = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        FrameAccessor.putBoolean(buffer, rtcSettingsSBAS.allowTestMode());

        buffer.order(originalOrder);
    }

    public RTCSettingsSBAS convert(ByteBuffer buffer) {
        ByteOrder originalOrder = buffer.order();
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        boolean allowTestMode = getBooleanFromPayloadSafely(buffer);

        buffer.order(originalOrder);

        return new RTCSettingsSBAS(allowTestMode);
    }

    /**
     * Only FramingException is caught here; any other exception from the read reaches the caller.
     */
    private boolean getBooleanFromPayloadSafely(final ByteBuffer buffer) {
        boolean result;

        try {
            result = FrameAccessor.getBoolean(buffer);
        } catch (FramingException framingException) {
            Log.e(TAG, "Framing Exception occurred reading AllowTestMode from SBASSettings. Defaulting to false;");
            result = false;
        }

        return result;
    }
}
