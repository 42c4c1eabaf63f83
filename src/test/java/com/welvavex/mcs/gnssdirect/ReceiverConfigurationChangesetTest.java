/*
 * Checks how ReceiverConfigurationChangeset sorts the difference between two configurations into
 * realtime and receiver parts, with none true only when neither part differs.
 */
package com.welvavex.mcs.gnssdirect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.mcs.gnssdirect.enums.PositionFrequencyType;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;

import org.junit.Test;

public class ReceiverConfigurationChangesetTest {

    @Test
    public void namesWhatDiffers() {
        ReceiverConfiguration base = new ReceiverConfiguration();
        ReceiverConfiguration sameAsBase = new ReceiverConfiguration();
        // One Hz compared with an empty configuration counts as no change, so an unset receiver
        // setting matches One Hz.
        sameAsBase.receiverSettings(new ReceiverSettings(PositionFrequencyType.OneHz));
        ReceiverConfiguration sbas = new ReceiverConfiguration();
        // Only the realtime part differs from base: SBAS corrections with no backup.
        sbas.realtimeSettings(new RealtimeSettings(new RTCSettings(RTCSourceType.SBAS, RTCBackupSourceType.NONE),
                null, null, new RTCSettingsSBAS(false), null));
        ReceiverConfiguration fast = new ReceiverConfiguration();
        // Ten Hz differs from the unset default, so only the receiver part changes.
        fast.receiverSettings(new ReceiverSettings(PositionFrequencyType.TenHz));

        ReceiverConfigurationChangeset none = new ReceiverConfigurationChangeset(base, sameAsBase);
        assertTrue(none.none());
        assertFalse(none.realtime() || none.receiver());

        ReceiverConfigurationChangeset realtime = new ReceiverConfigurationChangeset(base, sbas);
        assertTrue(realtime.realtime());
        assertFalse(realtime.receiver() || realtime.none());

        ReceiverConfigurationChangeset receiver = new ReceiverConfigurationChangeset(base, fast);
        assertTrue(receiver.receiver());
        assertFalse(receiver.realtime());

        // A null on either side is treated as every part changed, whichever side is missing.
        for (ReceiverConfigurationChangeset all : new ReceiverConfigurationChangeset[] {
                new ReceiverConfigurationChangeset(null, base), new ReceiverConfigurationChangeset(base, null) }) {
            assertTrue(all.realtime() && all.receiver());
            assertFalse(all.none());
        }
    }
}
