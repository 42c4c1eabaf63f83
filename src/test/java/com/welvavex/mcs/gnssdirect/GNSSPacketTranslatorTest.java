/*
 * Feeds raw payloads straight into GNSSPacketTranslator, with no connection or framing in between,
 * and checks that a payload failing to decode is dropped without blocking the packet after it.
 * Both payloads are written little-endian, with the week time laid out as a short week, an int
 * time of week in ms and a short UTC offset.
 */
package com.welvavex.mcs.gnssdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.internal.PacketID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

@RunWith(RobolectricTestRunner.class)
public class GNSSPacketTranslatorTest {

    @Test
    public void aMalformedPayloadIsDroppedAndTheNextPacketArrives() throws Exception {
        GNSSEngine engine = new GNSSEngine();
        Events events = new Events(engine);
        // The translator posts to a main-looper Handler and hands its results to the Events
        // collector.
        GNSSPacketTranslator translator = new GNSSPacketTranslator(new GNSSDirectServerConnection(),
                new Handler(Looper.getMainLooper()), events);
        // A position solution whose position block ends in a boolean byte of 2
        ByteBuffer badSolution = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // After the 8-byte week time come a byte, a short and three doubles, then a boolean byte
        // of 2; the FrameAccessor test shows a 2 there is a framing error.
        badSolution.putShort((short) 2000).putInt(1000).putShort((short) 18).put((byte) 4).putShort((short) 1)
                .putDouble(1).putDouble(2).putDouble(3).put((byte) 2);
        ByteBuffer weekTime = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN);
        weekTime.putShort((short) 2001).putInt(5000).putShort((short) 18);

        translator.onPacketRead(PacketID.PositionSolutionReceived.packetId(), badSolution.array());
        translator.onPacketRead(PacketID.WeekTimeReceived.packetId(), weekTime.array());

        // A timeout of 0 checks that no solution is queued, without waiting.
        assertNull(events.poll(PositionSolution.class, 0));
        // The week time read right after the bad payload still arrives, so one failed payload does
        // not stop the translator.
        assertEquals(2001, events.next(WeekTime.class).week());
        engine.close();
    }
}
