package com.welvavex.mcs.gnssdirect.internal;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * ByteBuffer based framer for Byte-Based communication streams to facilitate proper buffering and
 * parsing of the data
 *
 * Packet layout:
 *      *   Element                  Byte Length    Value or Fetcher
 *      1   STX1                     1              0xA0
 *      2   STX2                     1              0xAF
 *      3   Packet Revision          1              0x01
 *      4   Payload Size             2              {@link FrameAccessor#getUnsignedShort(ByteBuffer)}
 *      5   Packet Id                2              {@link FrameAccessor#getUnsignedShort(ByteBuffer)}
 *      6   Payload                  *              Based on the chosen packet id
 *      7   ETX1                     1              0xE0
 *      8   ETX2                     1              0xEF
  */
public class PacketFramer {
    private static final String TAG = "GNSSDIRECT";
    private static final byte FRAME_PACKET_STX1 = (byte)0xA0;
    private static final byte FRAME_PACKET_STX2 = (byte)0xAF;
    private static final byte FRAME_PACKET_VERSION = 1;
    private static final byte FRAME_PACKET_ETX1 = (byte)0xE0;
    private static final byte FRAME_PACKET_ETX2 = (byte)0xEF;

    private ByteBuffer mBacking;
    private int mLengthOfReadData;

    /**
     * Creates a PacketFrame
     */
    public PacketFramer(int startingCapacity)
    {
        // The internal buffer is always little endian, which matches the frame header fields.
        resize(startingCapacity);
        mLengthOfReadData = 0;
    }

    /**
     * Creates a packet frame with a good starting buffer size
     */
    public PacketFramer() {
        // Start with something reasonable
        this(2048);
    }

    private void resize(int newCapacity)
    {
        mBacking = ByteBuffer.allocate(newCapacity);
        mBacking.order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Given a buffer, any full packets will be removed from the internal buffer and passed to the
     * listener along with the id of the packet that was retrieved.
     * @param listener The listener notified of each packet read
     * @param readData The data buffer containing information to parse for packets
     */
    public void readPackets(PacketListener listener, ByteBuffer readData)
    {
        // Ensure we have proper internal state for read and writes
        mBacking.limit(mBacking.capacity());
        // Writing resumes after previously buffered bytes that were not yet framed.
        mBacking.position(mLengthOfReadData);

        // Prepare the incoming buffer for get operations
        readData.flip();

        // The buffer grows by exactly the incoming byte count, so both the old and the new data
        // fit. Buffered bytes are copied before the incoming ones to keep stream order.
        if (mBacking.remaining() < readData.remaining())
        {
            ByteBuffer oldBuffer = mBacking;

            // Allocate a new buffer large enough to hold the incoming data as well
            resize(oldBuffer.capacity() + readData.remaining());

            // Flip the old data for future get operations
            oldBuffer.flip();

            // Copy the old data into the newly buffer
            mBacking.put(oldBuffer);
        }

        // Ensure the data has space
        mBacking.put(readData);
        // This records how many bytes are held. It is unchanged by scanning, so unframed bytes are
        // kept for the next call.
        mLengthOfReadData = mBacking.position();

        // Now that data is added to our mBacking, flip it and start the remove operations
        mBacking.flip();

        try {
            // Scan until the buffered data runs out
            while (true) {
                // Bytes before a complete packet are only dropped when a later packet is compacted
                // out.
                if ((mBacking.get() == FRAME_PACKET_STX1) && (mBacking.get() == FRAME_PACKET_STX2)) {
                    // Packet version; with another one, scanning goes on after it
                    if (mBacking.get() != FRAME_PACKET_VERSION) {
                        continue;
                    }

                    // Payload size and packet ID
                    int payloadLength = FrameAccessor.getUnsignedShort(mBacking);
                    int payloadId = FrameAccessor.getUnsignedShort(mBacking);

                    // This is an incomplete payload. It returns without discarding anything, so
                    // the next call rescans from the start.
                    if (payloadLength > mBacking.remaining())
                    {
                        return;
                    }

                    final int payloadStart = mBacking.position();
                    final int payloadEnd = (payloadStart + payloadLength);

                    // Get the ending boundaries
                    mBacking.position(payloadEnd);

                    // If the trailer does not match, scanning continues after the checked bytes
                    // without notifying the listener.
                    if ((mBacking.get() == FRAME_PACKET_ETX1) && (mBacking.get() == FRAME_PACKET_ETX2)) {
                        final int packetEnd = mBacking.position();

                        // Retrieve the packet details
                        byte[] associatedData = new byte[payloadLength];
                        if (payloadLength > 0) {
                            // Go to the first part of the Associated data and read it into the return value
                            mBacking.position(payloadStart);
                            mBacking.get(associatedData, 0, payloadLength);

                            // Place our posistion back so we can cleanup the buffer
                            mBacking.position(packetEnd);
                        }

                        // Clear out the current packet
                        mBacking.compact();
                        // compact() removes everything up to packetEnd, including any leading
                        // bytes that did not frame, and leaves position at the count of remaining
                        // bytes.
                        mLengthOfReadData = mBacking.position();
                        mBacking.flip();

                        // The packet is already removed from the buffer before the listener runs.
                        listener.onPacketRead(payloadId, associatedData);
                    }

                    // Stop once all buffered data has been consumed
                    if (!mBacking.hasRemaining()) {
                        return;
                    }
                } else if (mBacking.get(mBacking.position() - 1) == FRAME_PACKET_STX1) {
                    // A first start byte read in place of the second may begin the frame, so it
                    // is read again
                    mBacking.position(mBacking.position() - 1);
                }
            }
        } catch (BufferUnderflowException e) {
            // Incomplete data stays buffered for the next read
        } catch (BufferOverflowException e) {
        }
    }

    /**
     * Constructs a packet with the given parameters and returns its bytes.
     * @param packetId A short value associated to a known packet type (known by both server and client)
     * @param buildable A buildable object responsible for building the payload data of the packet
     * @param payload The instance being passed to the buildable to construct packet contents
     * @param <T> The type of payload that will be passed to the buildable
     * @return A byte array representing the packet
     */
    public <T> byte[] buildPacket(int packetId, PayloadBuilder<T> buildable, T payload) {
        // The id is written as 2 bytes, so only 0..65535 is accepted.
        if ((packetId > 65535) || (packetId < 0)) {
            throw new IllegalArgumentException("packetId must fit in unsigned short");
        } else if (buildable == null) {
            throw new IllegalArgumentException("buildable must not be null");
        }

        boolean done = false;

        // Built in a buffer of its own, so received bytes buffered for the next read are kept
        ByteBuffer received = mBacking;
        resize(received.capacity());

        do {
            try {
                mBacking.clear();

                mBacking.put(FRAME_PACKET_STX1);
                mBacking.put(FRAME_PACKET_STX2);
                mBacking.put(FRAME_PACKET_VERSION);

                final int payloadSizeOffset = mBacking.position();

                // Placeholder for the payload size, filled in once the payload is built
                mBacking.putShort((short)0);

                // Place the packet ID
                mBacking.putShort((short) packetId);

                // Create a child buffer to store the bytes, we'll use this to determine how much of the backing we used.
                ByteBuffer internal = mBacking.slice();
                // A slice starts in big-endian order, so the order is set to match the frame. The
                // slice's position starts at 0, so after build() it equals the payload length.
                internal.order(ByteOrder.LITTLE_ENDIAN);

                buildable.build(internal, payload);

                // This is an absolute put, so it fills the size placeholder without moving the
                // write position.
                mBacking.putShort(payloadSizeOffset, (short)internal.position());

                // The slice shares content but not position, so the parent position is advanced
                // past the payload by hand.
                mBacking.position(mBacking.position() + internal.position());

                mBacking.put(FRAME_PACKET_ETX1);
                mBacking.put(FRAME_PACKET_ETX2);

                done = true;
            } catch (BufferOverflowException e) {
                // On overflow the capacity doubles and the whole packet is rebuilt, so build()
                // must be able to run again on the same payload.
                resize(mBacking.capacity() * 2);
            }
        } while (!done);

        byte[] result = new byte[mBacking.position()];

        // The buffer is cleared afterwards, so no built bytes remain for the next call.
        mBacking.flip();

        mBacking.get(result);

        mBacking.clear();
        mBacking = received;

        return result;
    }

    /**
     * Used with the {@link #buildPacket(int, PayloadBuilder, Object)} to produce custom packet formats
     * using the given buffers.
     * @param <T> The type of element to build into the buffer
     */
    public interface PayloadBuilder<T> {

        /**
         * Allows for building of the packet contents based on an overall stream and the buffer
         * @param buffer The buffer containing the context of the packets contents
         * @param packet The object that is being used to build the packet contents
         */
        void build(ByteBuffer buffer, T packet);
    }
}
