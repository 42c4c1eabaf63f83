package com.welvavex.mcs.gnssdirect.internal;

import android.net.Uri;

/**
 * This call is used to provide a full set of connection details to open a connection
 * with a Synergy.
 */
public class ConnectRequest {
    private final Uri mConnectionUri;

    /**
     * A {@link Uri} providing a full set of connection details to connect to Synergy.
     * @return The connection details associated with this connection request
     */
    public final Uri getConnectionUri() {
        return mConnectionUri;
    }

    /** Creates a new connection request
     * @param connectionDetails A {@link Uri} providing a full set of connection details to connect to Synergy;
     *                          must not be null
     */
    public ConnectRequest(Uri connectionDetails) {
        // Rejecting null here means getConnectionUri() never returns null, so callers need no null
        // check on it.
        if (connectionDetails == null) {
            throw new IllegalArgumentException("Connection Details cannot be null");
        }
        // The field is final and set only here, so the URI stays the same for the life of the
        // request.
        mConnectionUri = connectionDetails;
    }
}
