/*
 * Immutable pairing of a receiver's identity and version information with its capabilities, both
 * set at construction and returned as given.
 */
package com.welvavex.mcs.gnssdirect.dataobjects;

public final class ReceiverDetails {
    private final ReceiverInfo mInfo;
    private final ReceiverCapabilities mCapabilities;

    public ReceiverDetails(ReceiverInfo p_rcrInfo, ReceiverCapabilities p_rcrCapabilities) {
        mInfo = p_rcrInfo;
        mCapabilities = p_rcrCapabilities;
    }

    public ReceiverInfo getReceiverInfo() { return mInfo; }

    public ReceiverCapabilities getReceiverCapabilities() { return mCapabilities; }
}
