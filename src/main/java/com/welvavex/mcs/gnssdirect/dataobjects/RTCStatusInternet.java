package com.welvavex.mcs.gnssdirect.dataobjects;

import com.welvavex.mcs.gnssdirect.enums.InternetConnectionError;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;

/** Stores realtime internet status */
public final class RTCStatusInternet
{
    public RTCStatusInternet(final InternetServerType serverType, final boolean isConnected, final InternetConnectionError connectionError, final long bytesReceived, final long timeConnected)
    {
        // Every field is assigned here, so the values passed in replace the declared defaults,
        // null included.
        mServerType = serverType;
        mIsConnected = isConnected;
        mConnectionError = connectionError;
        mBytesReceived = bytesReceived;
        mTimeConnected = timeConnected;
    }

    /** The type of internet server */
    public InternetServerType serverType()
    {
        return mServerType;
    }

    /** Indicates whether the internet connection is connected. */
    public boolean isConnected()
    {
        return mIsConnected;
    }

    /** The type of connection error that occurred. */
    public InternetConnectionError connectionError()
    {
        return mConnectionError;
    }

    /** Total number of bytes of corrections received. */
    public long bytesReceived()
    {
        return mBytesReceived;
    }

    /** Time connected. */
    public long timeConnected()
    {
        return mTimeConnected;
    }

    /** The type of internet server */
    private InternetServerType mServerType = InternetServerType.NONE;
    /** Whether or not the internet connection is connected */
    private boolean mIsConnected = false;
    /** The type of connection error that occurred */
    private InternetConnectionError mConnectionError = InternetConnectionError.NONE;
    /** Total number of bytes of corrections received. */
    private long mBytesReceived = 0;
    /** Time connected. */
    private long mTimeConnected = 0;
}
