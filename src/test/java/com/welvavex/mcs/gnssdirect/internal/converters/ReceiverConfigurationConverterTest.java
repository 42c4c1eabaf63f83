/*
 * Checks that ReceiverConfigurationConverter writes a ReceiverConfiguration into a ByteBuffer and
 * reads back an equal one. It does this first for a configuration that fills every realtime
 * section, then for one with only RTC and Internet settings. The roundTrip helper builds into a
 * fresh buffer, flips it, and converts it back. Both round trips use the one converter field.
 * Robolectric supplies android.net.Uri, so the test runs on the JVM rather than on a device.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.Uri;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARSatelliteType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.enums.PositionFrequencyType;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class ReceiverConfigurationConverterTest {
    private final ReceiverConfigurationConverter mConverter = new ReceiverConfigurationConverter();

    /**
     * Each call gets its own 512-byte buffer, so an encoded configuration must fit in 512 bytes.
     */
    private ReceiverConfiguration roundTrip(ReceiverConfiguration configuration) throws Exception {
        ByteBuffer buffer = ByteBuffer.allocate(512);
        mConverter.build(buffer, configuration);
        // flip sets the limit to the bytes that build wrote and the position back to 0. Without
        // it, convert would start reading where writing ended.
        buffer.flip();
        return mConverter.convert(buffer);
    }

    /**
     * Sets only the receiver settings, made from the rate alone, and the realtime settings. The
     * rest of the configuration stays as the no-argument constructor leaves it.
     */
    private static ReceiverConfiguration configuration(PositionFrequencyType rate, RealtimeSettings realtime) {
        ReceiverConfiguration configuration = new ReceiverConfiguration();
        configuration.receiverSettings(new ReceiverSettings(rate));
        configuration.realtimeSettings(realtime);
        return configuration;
    }

    @Test
    public void everyRealtimeSectionRoundTrips() throws Exception {
        // The password holds a non-ASCII character, so the equality check also fails if the
        // converter's string encoding loses it. OmniSTARSatelliteType.values()[1] needs that enum
        // to have at least two constants.
        ReceiverConfiguration ntrip = configuration(PositionFrequencyType.FiveHz, new RealtimeSettings(
                new RTCSettings(RTCSourceType.INTERNET, RTCBackupSourceType.NONE),
                new RTCSettingsInternet(SourceBaseType.AUTO, Uri.parse("http://caster.example:2101"),
                        new SettingsNTRIP("MOUNT1", "user", "pässword")),
                new RTCSettingsOmniSTAR(OmniSTARServiceType.HP, OmniSTARSatelliteType.values()[1], 1545865000L, 1200),
                new RTCSettingsSBAS(true),
                new RTCSettingsITRFEpoch(2, 2020, 7, 65535)));
        assertEquals(ntrip, roundTrip(ntrip));

        // The same converter then reads a configuration with fewer sections: none of the earlier
        // ones may carry over.
        ReceiverConfiguration direct = configuration(PositionFrequencyType.OneHz, new RealtimeSettings(
                new RTCSettings(RTCSourceType.INTERNET, RTCBackupSourceType.NONE),
                new RTCSettingsInternet(InternetServerType.DIRECT, SourceBaseType.AUTO,
                        Uri.parse("tcp://base.example:5017")), null, null, null));
        ReceiverConfiguration read = roundTrip(direct);
        assertEquals(direct, read);
        // The three absent sections are checked directly on the copy that was read, not only
        // through equals.
        assertNull(read.realtimeSettings().omniSTARSettings());
        assertNull(read.realtimeSettings().sbasSettings());
        assertNull(read.realtimeSettings().itrfEpochSettings());
    }
}
