/*
 * Encodes and decodes the realtime settings block. The block is a 16-bit little-endian presence
 * mask, then the base RTC settings, then up to four optional sections in a fixed order: internet,
 * OmniSTAR, SBAS and ITRF epoch. Writing reserves the mask slot, writes each non-null section
 * while setting its bit, and then patches the mask in place. Reading checks each bit and passes
 * the buffer to the matching child converter. The sections carry no lengths of their own, so both
 * methods must visit them in the same order and each child must consume exactly what it wrote.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

class RealtimeSettingsConverter implements PacketFramer.PayloadBuilder<RealtimeSettings> {

    /**
     * Bit 0 is not used; the flags start at 1 << 1. For example, a block with internet and SBAS
     * sections has the mask 2 | 8 = 10.
     */
    private static final int PACKET_MASK_NONE = 0;
    private static final int PACKET_MASK_INTERNET_PRESENT = 1 << 1;
    private static final int PACKET_MASK_OMNISTAR_PRESENT = 1 << 2;
    private static final int PACKET_MASK_SBAS_PRESENT = 1 << 3;
    private static final int PACKET_MASK_ITRFEPOCH_PRESENT = 1 << 4;

    /**
     * The child converters are held in non-final fields that are set only by the constructor; each
     * one writes and reads one section.
     */
    private RTCSettingsConverter mRTCSettingsConverter;
    RTCSettingsInternetConverter mInternetConverter;
    RTCSettingsOmniSTARConverter mOmniSTARConverter;
    RTCSettingsSBASConverter mSBASConverter;
    RTCSettingsITRFEpochConverter mITRFEpochConverter;

    /**
     * All children are supplied by the caller and are used as given, with no null checks.
     */
    RealtimeSettingsConverter(
            RTCSettingsConverter settingsConverter,
            RTCSettingsInternetConverter internetConverter,
            RTCSettingsOmniSTARConverter omniSTARConverter,
            RTCSettingsSBASConverter sbasConverter,
            RTCSettingsITRFEpochConverter itrfEpochConverter) {
        mRTCSettingsConverter = settingsConverter;
        mInternetConverter = internetConverter;
        mOmniSTARConverter = omniSTARConverter;
        mSBASConverter = sbasConverter;
        mITRFEpochConverter = itrfEpochConverter;
    }

    /**
     * The default constructor creates a fresh converter for each section.
     */
    RealtimeSettingsConverter() {
        this(new RTCSettingsConverter(),
                new RTCSettingsInternetConverter(),
                new RTCSettingsOmniSTARConverter(),
                new RTCSettingsSBASConverter(),
                new RTCSettingsITRFEpochConverter());
    }

    @Override
    public void build(ByteBuffer buffer, RealtimeSettings realtimeSettings) {
        // A null settings object is replaced by a default one, so the mask and base RTC settings
        // are still written.
        if (realtimeSettings == null) {
            realtimeSettings = new RealtimeSettings();
        }

        ByteOrder originalOrder = buffer.order();

        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int presentMask = PACKET_MASK_NONE;

            // Reserve room for the presence mask; it is written once the optional sections are known.
            int maskPosition = buffer.position();
            // ByteBuffer.putShort writes two bytes and moves the position past the slot, so the
            // sections follow immediately after it.
            buffer.putShort((short) presentMask);

            // The base RTC settings are written for every block and have no mask bit.
            mRTCSettingsConverter.build(buffer, realtimeSettings.rtcSettings());

            if (realtimeSettings.internetSettings() != null) {
                presentMask |= PACKET_MASK_INTERNET_PRESENT;
                mInternetConverter.build(buffer, realtimeSettings.internetSettings());
            }

            if (realtimeSettings.omniSTARSettings() != null) {
                presentMask |= PACKET_MASK_OMNISTAR_PRESENT;
                mOmniSTARConverter.build(buffer, realtimeSettings.omniSTARSettings());
            }

            if (realtimeSettings.sbasSettings() != null) {
                presentMask |= PACKET_MASK_SBAS_PRESENT;
                mSBASConverter.build(buffer, realtimeSettings.sbasSettings());
            }

            if (realtimeSettings.itrfEpochSettings() != null) {
                presentMask |= PACKET_MASK_ITRFEPOCH_PRESENT;
                mITRFEpochConverter.build(buffer, realtimeSettings.itrfEpochSettings());
            }

            // The absolute putShort writes at maskPosition without moving the position, so the
            // buffer stays at the end of the last section written.
            buffer.putShort(maskPosition, (short) presentMask);
        }
        finally {
            buffer.order(originalOrder);
        }
    }

    public RealtimeSettings convert(ByteBuffer buffer) {
        ByteOrder originalOrder = buffer.order();

        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            // The mask is read unsigned, matching the two bytes reserved and patched by build.
            int presentMask = FrameAccessor.getUnsignedShort(buffer);

            // The base RTC settings are read whatever the mask says, because build writes them for
            // every block.
            RTCSettings rtcSettings = mRTCSettingsConverter.convert(buffer);
            // Sections this configuration leaves out stay null.
            RTCSettingsInternet internetSettings = null;
            RTCSettingsOmniSTAR omniSTARSettings = null;
            RTCSettingsSBAS sbasSettings = null;
            RTCSettingsITRFEpoch itrfEpochSettings = null;

            if ((presentMask & PACKET_MASK_INTERNET_PRESENT) == PACKET_MASK_INTERNET_PRESENT) {
                internetSettings = mInternetConverter.convert(buffer);
                // Clearing each handled bit leaves in presentMask only the bits this converter
                // does not recognise.
                presentMask &= ~PACKET_MASK_INTERNET_PRESENT;
            }

            if ((presentMask & PACKET_MASK_OMNISTAR_PRESENT) == PACKET_MASK_OMNISTAR_PRESENT) {
                omniSTARSettings = mOmniSTARConverter.convert(buffer);
                presentMask &= ~PACKET_MASK_OMNISTAR_PRESENT;
            }

            if ((presentMask & PACKET_MASK_SBAS_PRESENT) == PACKET_MASK_SBAS_PRESENT) {
                sbasSettings = mSBASConverter.convert(buffer);
                presentMask &= ~PACKET_MASK_SBAS_PRESENT;
            }

            if ((presentMask & PACKET_MASK_ITRFEPOCH_PRESENT) == PACKET_MASK_ITRFEPOCH_PRESENT) {
                itrfEpochSettings = mITRFEpochConverter.convert(buffer);
                presentMask &= ~PACKET_MASK_ITRFEPOCH_PRESENT;
            }

            // The optional sections the mask did not mark are passed as null.
            return new RealtimeSettings(rtcSettings, internetSettings, omniSTARSettings, sbasSettings, itrfEpochSettings);
        }
        finally {
            buffer.order(originalOrder);
        }
    }
}
