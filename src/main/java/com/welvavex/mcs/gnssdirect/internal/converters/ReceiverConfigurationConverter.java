/*
 * Encodes and decodes a receiver configuration as two sections, receiver settings then realtime
 * settings, each preceded by a one-byte size. Writing puts a zero placeholder, lets the child
 * converter write, and then overwrites the placeholder with the number of bytes written; a null
 * section leaves the size at zero with no body. Reading takes the receiver settings size, decodes
 * that section, moves forward if needed, and then reads the realtime size and section. A failure
 * inside either child decode is logged and rethrown as UnknownContentException with the original
 * cause.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.UnknownContentException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class ReceiverConfigurationConverter implements PacketFramer.PayloadBuilder<ReceiverConfiguration> {

    private final RealtimeSettingsConverter mRealtimeSettingsConverter;
    private final ReceiverSettingsConverter mReceiverSettingsConverter;

    /**
     * The arguments come in receiver-then-realtime order, which is the order of the sections on
     * the wire.
     */
    ReceiverConfigurationConverter(ReceiverSettingsConverter receiverSettingsConverter, RealtimeSettingsConverter realtimeSettingsConverter) {
        mRealtimeSettingsConverter = realtimeSettingsConverter;
        mReceiverSettingsConverter = receiverSettingsConverter;
    }

    public ReceiverConfigurationConverter() {
        this(new ReceiverSettingsConverter(), new RealtimeSettingsConverter());
    }

    @Override
    public void build(ByteBuffer buffer, ReceiverConfiguration receiverConfiguration) {
        ByteOrder originalOrder = buffer.order();

        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            int currentPosition = buffer.position();

            // Each section is preceded by a size byte that is filled in after the section is written.
            buffer.put((byte) 0);

            if (receiverConfiguration.receiverSettings() != null) {
                mReceiverSettingsConverter.build(buffer, receiverConfiguration.receiverSettings());
                // Worked example: with the placeholder at 10, the position is 11 after it, and a
                // 20-byte section leaves the position at 31, so (31 - 1) - 10 = 20 is stored. The
                // cast keeps only the low eight bits, and the absolute put does not move the
                // position.
                buffer.put(currentPosition, (byte) ((buffer.position() - 1) - currentPosition));
            }

            // The second placeholder goes directly after the first section, or directly after its
            // zero size byte when that section was null.
            currentPosition = buffer.position();
            buffer.put((byte) 0);

            if (receiverConfiguration.realtimeSettings() != null) {
                mRealtimeSettingsConverter.build(buffer, receiverConfiguration.realtimeSettings());
                buffer.put(currentPosition, (byte) ((buffer.position() - 1) - currentPosition));
            }
        } finally {
            buffer.order(originalOrder);
        }

    }

    public ReceiverConfiguration convert(ByteBuffer buffer) throws UnknownContentException, CloneNotSupportedException{
        ByteOrder originalOrder = buffer.order();
        ReceiverConfiguration returnConfiguration = null;

        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            // The stored size plus one is kept as a bound on the position; for a size of 20 the
            // bound is 21.
            int receiverSettingsPosition = FrameAccessor.getByte(buffer) + 1;

            ReceiverSettings receiverSettings;
            try {
                receiverSettings = mReceiverSettingsConverter.convert(buffer);
            } catch (Exception ex) {
                Log.e("ReceiverConfigConverter", ex.getMessage(), ex);
                throw new UnknownContentException("An error occurred converting data to ReceiverSettings", ex);
            }

            // Skip any receiver settings bytes the converter did not consume.
            if (buffer.position() < receiverSettingsPosition)
                buffer.position(receiverSettingsPosition);

            // The realtime size does not limit the read; it appears only in the error message if
            // decoding fails.
            int realtimeSettingSize = FrameAccessor.getByte(buffer);

            RealtimeSettings realtimeSettings;
            try {
                realtimeSettings = mRealtimeSettingsConverter.convert(buffer);
            } catch (Exception ex) {
                Log.e("ReceiverConfigConverter", ex.getMessage(), ex);
                throw new UnknownContentException(String.format("An error occurred converting data to RealtimeSettings. Reported size: %d bytes", realtimeSettingSize), ex);
            }

            // The configuration is built only after both sections have decoded, so the returned
            // object always has both settings.
            returnConfiguration = new ReceiverConfiguration();
            returnConfiguration.receiverSettings(receiverSettings);
            returnConfiguration.realtimeSettings(realtimeSettings);
        } finally {
            buffer.order(originalOrder);
        }

        return returnConfiguration;
    }
}
