package com.welvavex.mcs.gnssdirect.dataobjects;

/**
 * Progress counterpart of ReceiverOperationOccurred, carrying the same two values. Both fields are
 * final, so the event never changes after it is built. The originator flag lets listeners tell
 * their own requests apart from operations started elsewhere.
 */
public final class ReceiverOperationOccurring {
    private final ReceiverOperation mOperation;
    private final boolean mIsOriginator;

    /**
     * The progress status of a receiver operation that is occurring.
     * @param operation Operation that is occurring.
     * @param didOriginate Operation originated from API consumer.
     */
    public ReceiverOperationOccurring(ReceiverOperation operation, boolean didOriginate) {
        mOperation = operation;
        mIsOriginator = didOriginate;
    }

    /**
     * Operation that is occurring.
     * @return ReceiverOperation object representing operation that is occurring.
     */
    public ReceiverOperation operation() {
        return mOperation;
    }

    /**
     * Operation originated from API consumer.
     * Communicating with a receiver is an asynchronous operation performed against a busy resource
     * shared with the operating system. Some time may pass between requesting an operation and when
     * the operation actually occurs. During this time other operations may be performed by the
     * operating system or API consumer. This setting helps differentiate operations that originated
     * with this device vs the operating system or other API consumer.
     * @return Boolean representing whether this device originated the operation.
     */
    public boolean isOriginator() {
        return mIsOriginator;
    }
}
