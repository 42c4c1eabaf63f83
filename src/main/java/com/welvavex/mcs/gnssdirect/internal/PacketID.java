package com.welvavex.mcs.gnssdirect.internal;

/**
 * This enum represents the collection of values which are used as packet
 * ids for messages with Synergy.
 */
public enum PacketID {
    /**
     *  None: No request occurred, just used as a place holder.
     */
    None(0),
    /**
     *  Ping: A generic request over the system level packet communication
     */
    Ping(1),
    /**
     * Ids below 1000 are counted as system packets by isSystemPacket().
     */
    PingResponse(2),
    RequestAuthorization(3),
    AuthorizationResponse(4),
    UnauthorizedAccessResponse(5),
    RequestClientClose(6),
    /**
     * ConnectRequest: A request to connect to the source.
     */
    ConnectRequest(1000),
    DisconnectRequest(1001),
    UserPermissionRequest(2001),
    ConfigurationChangeRequest(4004),
    ConfigurationChanging(4005),
    ConfigurationChanged(4006),
    ConfigurationChangeDenied(4007),
    ConfigurationChangingReceivedAck(4008),
    ResetRequest(5000),
    PowerDownRequest(5001),
    InstallOptionRequest(5002),
    Connected(6001),
    Disconnected(6002),
    OperationOccurring(6003),
    OperationOccurred(6004),
    OperationRequestDenied(6005),
    OperationOccurringAck(6006),
    ConnectFailed(6007),
    HardwareStatusReceived(7000),
    WeekTimeReceived(7001),
    TrackingStateReceived(7002),
    PositionSolutionReceived(7003),
    RTCStatusReceived(7004),
    InternetStatusReceived(7005),
    SBASStatusReceived(7006),
    OmniSTARStatusReceived(7007),
    ITRFEpochStatusReceived(7008),
    RTXSubscriptionStatusReceived(7009);

    private final int mPacketId;

    /** Creates a new Packet ID
     * @param packetId The short id associated to the packet to identify it on the server
     */
    PacketID(int packetId) {
        mPacketId = packetId;
    }

    /**
     * From the provided {@literal packetId}, determine which {@link PacketID} is
     * associated to this {@literal packetId}.
     *
     * If the {@literal packetId} does not have a valid {@link PacketID}, null is returned.
     *
     * @param packetId The packetID to search for to determine
     * @return If a match is found in this identifier, {@link PacketID} is returned otherwise null is returned
     */
    public static PacketID fromPacketId(int packetId) {
        // This is a linear scan that returns null for an unknown id. If ids were ever duplicated,
        // the first one declared would win.
        PacketID id = null;

        for (PacketID current : PacketID.values()) {
            if (current.mPacketId == packetId) {
                id = current;
                break;
            }
        }

        return id;
    }

    /**
     * The id value associated to this packet id
     * @return The id value associated to this packet id
     */
    public int packetId() {
        return mPacketId;
    }

    /**
     * Will return true if the associated {@literal packetId} is a system
     * level packet (packet ids below 1000, as well as {@link #ConfigurationChangeDenied}
     * and {@link #UserPermissionRequest}).
     *
     * @return true if packetId is a system level packet
     */
    public boolean isSystemPacket() {
        // 4007 and 2001 are counted as system packets even though they are not below 1000.
        return (mPacketId < 1000) || (this == PacketID.ConfigurationChangeDenied) || (this == UserPermissionRequest);
    }
}
