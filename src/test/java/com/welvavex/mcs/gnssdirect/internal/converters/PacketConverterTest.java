/*
 * Builds a tracking-state payload by hand and checks that PacketConverter.toTrackingState decodes
 * it and looks each satellite up by system and PRN. The payload is a satellite count byte; each
 * satellite then gives its system ordinal and PRN bytes, an int band count, a band id, SNR double
 * and two flags for each band, elevation and azimuth doubles, and four flags. The bytes are
 * little-endian, but the buffer is handed over set to big-endian, so the test also checks that the
 * converter reads little-endian whatever the caller's order.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.enums.GNSSType;
import com.welvavex.mcs.gnssdirect.enums.SVBandType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class PacketConverterTest {

    @Test
    public void trackingStateFindsEachSatelliteBySystemAndPrn() throws Exception {
        ByteBuffer payload = ByteBuffer.allocate(256).order(ByteOrder.LITTLE_ENDIAN);
        payload.put((byte) 2);
        // GPS 12 with L1 and L2
        payload.put((byte) GNSSType.GPS.ordinal()).put((byte) 12);
        payload.putInt(2);
        // Band id 1 with SNR 45.5; the two flags are 1, 0 here and 0, 1 on the next band.
        payload.put((byte) 1).putDouble(45.5).put((byte) 1).put((byte) 0);
        // Band id 2 decodes as L2, and its second flag is the one read back as isTrackingAtBase.
        payload.put((byte) 2).putDouble(38.25).put((byte) 0).put((byte) 1);
        payload.putDouble(61.0).putDouble(270.5);
        // These flags make GPS 12 tracked and used, neither disabled nor unhealthy.
        payload.put((byte) 1).put((byte) 0).put((byte) 0).put((byte) 1);
        // Galileo 7 with E1
        payload.put((byte) GNSSType.GALILEO.ordinal()).put((byte) 7);
        payload.putInt(1);
        // Band id 7 decodes as E1.
        payload.put((byte) 7).putDouble(40.0).put((byte) 1).put((byte) 1);
        payload.putDouble(15.0).putDouble(90.0);
        // The opposite flags make Galileo 7 disabled and unhealthy, and not tracked.
        payload.put((byte) 0).put((byte) 1).put((byte) 1).put((byte) 0);
        // The flip sets the limit at the written bytes, so hasRemaining can later show the
        // converter consumed exactly the payload.
        payload.flip();

        TrackingState state = new PacketConverter().toTrackingState(payload.order(ByteOrder.BIG_ENDIAN));

        assertEquals(2, state.count());
        assertFalse(payload.hasRemaining());
        SatelliteDetails gps = state.getDetails(new SVID(GNSSType.GPS, 12));
        assertEquals(GNSSType.GPS, gps.id().type());
        assertEquals(12, gps.id().prn());
        assertEquals(2, gps.bands().size());
        assertEquals(38.25, gps.bands().get(SVBandType.L2).snr(), 0);
        assertTrue(gps.bands().get(SVBandType.L2).isTrackingAtBase());
        assertEquals(61.0, gps.elevation(), 0);
        assertEquals(270.5, gps.azimuth(), 0);
        assertTrue(gps.isTracked() && gps.isUsed() && !gps.isDisabled() && !gps.isUnhealthy());
        SatelliteDetails galileo = state.getDetails(new SVID(GNSSType.GALILEO, 7));
        assertEquals(40.0, galileo.bands().get(SVBandType.E1).snr(), 0);
        assertTrue(galileo.isDisabled() && galileo.isUnhealthy() && !galileo.isTracked());
        // The buffer is still big-endian afterwards, so the converter leaves the caller's byte
        // order as it found it.
        assertEquals(ByteOrder.BIG_ENDIAN, payload.order());
    }
}
