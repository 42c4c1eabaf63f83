/*
 * Checks PacketFramer on both sides: buildPacket's byte layout, and readPackets splitting a byte
 * stream into whole frames. Frames may arrive split across reads, several in one read, behind
 * stray bytes, or damaged. Every read goes through the same mFramer, so bytes left over from one
 * read carry into the next, and each decoded packet is logged as its id and payload in arrival
 * order.
 */
package com.welvavex.mcs.gnssdirect.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PacketFramerTest {
    private final PacketFramer mFramer = new PacketFramer();
    /**
     * Each entry is the id, a colon and the payload as Arrays.toString prints it, so whole lists
     * can be compared.
     */
    private final List<String> mPackets = new ArrayList<>();

    private static byte[] frame(int packetId, byte... payload) {
        // A fresh framer builds each frame, so building never touches the state of the framer that
        // reads.
        return new PacketFramer().buildPacket(packetId, (buffer, content) -> buffer.put(content), payload);
    }

    private void read(byte[]... chunks) throws Exception {
        ByteArrayOutputStream all = new ByteArrayOutputStream();
        for (byte[] chunk : chunks) {
            all.write(chunk);
        }
        // The buffer is handed over without a flip, its position at the end of the data.
        ByteBuffer readData = ByteBuffer.allocate(all.size());
        readData.put(all.toByteArray());
        mFramer.readPackets((id, packet) -> mPackets.add(id + ":" + Arrays.toString(packet)), readData);
    }

    @Test
    public void buildsTheDocumentedLayout() {
        // The frame opens with A0 AF, then version byte 1; id 1001 appears as its little-endian
        // short E9 03, just before the payload 7, 8, and E0 EF closes it.
        assertArrayEquals(new byte[] { (byte) 0xA0, (byte) 0xAF, 1, 2, 0, (byte) 0xE9, 0x03, 7, 8,
                (byte) 0xE0, (byte) 0xEF }, frame(1001, (byte) 7, (byte) 8));
    }

    @Test
    public void aFrameSplitOverTwoReadsArrivesOnce() throws Exception {
        byte[] whole = frame(7003, (byte) 1, (byte) 2, (byte) 3);
        // Six bytes hold only part of the header, so nothing is delivered yet.
        read(Arrays.copyOfRange(whole, 0, 6));
        assertEquals(0, mPackets.size());
        // Building a packet in between keeps the buffered part
        mFramer.buildPacket(1001, (buffer, content) -> buffer.put(content), new byte[] { 7, 8 });
        read(Arrays.copyOfRange(whole, 6, whole.length));
        assertEquals(Arrays.asList("7003:[1, 2, 3]"), mPackets);
    }

    @Test
    public void twoFramesInOneReadArriveInOrder() throws Exception {
        read(frame(1), frame(2, (byte) 9));
        assertEquals(Arrays.asList("1:[]", "2:[9]"), mPackets);
    }

    @Test
    public void bytesBeforeAFrameAreSkipped() throws Exception {
        // Leading junk, including a lone E0, is passed over until a real frame start.
        read(new byte[] { 0x13, 0x00, (byte) 0xE0 }, frame(6002, (byte) 1));
        // A stray first start byte right before a frame
        read(new byte[] { (byte) 0xA0 }, frame(6002, (byte) 2));
        assertEquals(Arrays.asList("6002:[1]", "6002:[2]"), mPackets);
    }

    @Test
    public void aFrameWithABadTrailerIsDroppedAndTheNextArrives() throws Exception {
        byte[] bad = frame(7001, (byte) 5);
        // Zeroing the last trailer byte makes the frame invalid; it is dropped, and the good frame
        // after it is still found.
        bad[bad.length - 1] = 0x00;
        read(bad, frame(7002, (byte) 6));
        // A frame of another version is passed over too
        byte[] otherVersion = frame(7001, (byte) 5);
        // Byte 2 is the version byte; a frame with version 2 is skipped the same way.
        otherVersion[2] = 2;
        read(otherVersion, frame(7002, (byte) 7));
        assertEquals(Arrays.asList("7002:[6]", "7002:[7]"), mPackets);
    }
}
