package com.welvavex.mcs.gnssdirect.internal;

/**
 * Receives each packet that a {@link PacketFramer} frames out of the stream.
 */
public interface PacketListener {
    void onPacketRead(int packetId, byte[] packet);
}
