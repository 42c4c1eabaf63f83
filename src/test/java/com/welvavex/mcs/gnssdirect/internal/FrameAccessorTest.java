/*
 * Checks the FrameAccessor helpers that read and write UUIDs, UTF-8 strings and strict booleans in
 * a ByteBuffer.
 */
package com.welvavex.mcs.gnssdirect.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.UUID;

public class FrameAccessorTest {

    @Test
    public void uuidsAreMixedEndian() {
        UUID uuid = UUID.fromString("00112233-4455-6677-8899-aabbccddeeff");
        // The expected wire bytes for the UUID above.
        byte[] wire = { 0x33, 0x22, 0x11, 0x00, 0x55, 0x44, 0x77, 0x66,
                (byte) 0x88, (byte) 0x99, (byte) 0xaa, (byte) 0xbb, (byte) 0xcc, (byte) 0xdd, (byte) 0xee, (byte) 0xff };
        ByteBuffer written = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        FrameAccessor.putUuid(written, uuid);
        assertArrayEquals(wire, written.array());
        // Writing the UUID leaves the buffer's little-endian order as it was.
        assertEquals(ByteOrder.LITTLE_ENDIAN, written.order());

        // The wrapped buffer keeps ByteBuffer's default big-endian order, so getUuid yields the
        // right UUID whatever order the buffer holds, and it consumes exactly 16 bytes.
        ByteBuffer read = ByteBuffer.wrap(wire.clone());
        assertEquals(uuid, FrameAccessor.getUuid(read));
        assertEquals(16, read.position());
    }

    @Test
    public void stringsCountTheirUtf8Bytes() {
        ByteBuffer buffer = ByteBuffer.allocate(16);
        FrameAccessor.putString(buffer, "hé");
        // é takes two bytes in UTF-8, so the length prefix is 3 for two characters, written as a
        // little-endian short before the bytes.
        assertArrayEquals(new byte[] { 3, 0, 0x68, (byte) 0xC3, (byte) 0xA9 }, Arrays.copyOf(buffer.array(), 5));
        buffer.flip();
        assertEquals("hé", FrameAccessor.getString(buffer));
    }

    @Test
    public void aBooleanByteOtherThanZeroOrOneIsAFramingError() {
        // Any byte other than 0 or 1 is rejected, not read as true.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] { 2 });
        assertThrows(FramingException.class, () -> FrameAccessor.getBoolean(buffer));
    }
}
