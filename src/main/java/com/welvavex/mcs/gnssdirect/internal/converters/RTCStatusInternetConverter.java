/*
 * Decodes internet connection status from a little-endian payload: server type id, connected flag,
 * error code id, byte count and connection time, in that order. The two id bytes are mapped to
 * enums only after every field has been read.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.enums.InternetConnectionError;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RTCStatusInternetConverter {

    public RTCStatusInternet convert(ByteBuffer buffer) throws FramingException {
        buffer.order(ByteOrder.LITTLE_ENDIAN);

        byte inetType = FrameAccessor.getByte(buffer);
        boolean isConnected = FrameAccessor.getBoolean(buffer);
        byte errorCode = FrameAccessor.getByte(buffer);
        // The byte count and connection time are both read as longs; their units are not set here.
        long numberOfBytes = FrameAccessor.getLong(buffer);
        long connectionTime = FrameAccessor.getLong(buffer);

        // The raw ids are mapped here; what an unrecognised id becomes is decided by the enum
        // lookup methods.
        return new RTCStatusInternet(
                InternetServerType.fromInternetServerTypeId(inetType),
                isConnected,
                InternetConnectionError.fromInternetConnectionErrorId(errorCode),
                numberOfBytes,
                connectionTime);
    }
}
