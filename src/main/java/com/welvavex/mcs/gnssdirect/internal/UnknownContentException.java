package com.welvavex.mcs.gnssdirect.internal;

/**
 * An exception to notify that there is unknown information occurring on the stream of information
 */
public class UnknownContentException extends Exception {

    /**
     * The cause is kept so the original failure stays in the stack trace.
     */
    public UnknownContentException(String message, Exception internal) {
        super(message, internal);
    }
}
