/*
 * Decodes a hardware-status payload into a HardwareStatus by reading six fields in a fixed
 * sequence from the buffer's current position, using little-endian byte order.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;
import lombok.val;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class HardwareStatusConverter {
    public HardwareStatus convert(ByteBuffer buffer) throws FramingException {
        // The caller's byte order is saved so the finally block can put it back once decoding
        // ends, whether it returns or throws.
        val originalByteOrder = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Layout: charging flag, then battery, low-battery and dead-battery percents as
            // doubles, then the antenna-connected and external-antenna flags.
            val isCharging = FrameAccessor.getBoolean(buffer);
            val batteryPercent = FrameAccessor.getDouble(buffer);
            val lowBatteryPercent = FrameAccessor.getDouble(buffer);
            val deadBatteryPercent = FrameAccessor.getDouble(buffer);
            val isAntennaConnected = FrameAccessor.getBoolean(buffer);
            val isExternalAntenna = FrameAccessor.getBoolean(buffer);
            return new HardwareStatus(isCharging, batteryPercent, lowBatteryPercent, deadBatteryPercent, isAntennaConnected, isExternalAntenna);
        } finally {
            buffer.order(originalByteOrder);
        }
    }
}
