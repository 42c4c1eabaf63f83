/*
 * Drives one client session over a GNSSDirectServerConnection: it registers itself as the
 * connection's listener, keeps the link alive with pings, sends the authorization info when the
 * first ping response arrives, and pushes the receiver configuration once the server authorizes.
 * Packets reach onPacketRead on the lifecycle Handler's thread, and the ping, timeout, reply and
 * configuration runnables are queued on that same Handler. State moves from CLOSED to STARTED in
 * start, to AWAITING_AUTHORIZATON on the first ping response, to AUTHORIZED on an AUTHORIZED
 * reply, and back to CLOSED through closeServerSession. Server events are forwarded to one
 * Listener guarded by its own lock.
 */
package com.welvavex.mcs.gnssdirect;

import android.os.Handler;
import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.enums.AuthorizationResponse;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;

import java.io.Closeable;
import java.nio.ByteBuffer;

/**
 * This class is responsible for managing an open {@link GNSSDirectServerConnection}
 */
class ConnectionManagement implements GNSSDirectServerConnection.Listener, Closeable {
    private static final String TAG = "CONNECTIONMANAGEMENT";

    private final GNSSDirectServerConnection mConnection;
    private final Handler mLifecycle;
    /**
     * Supplied by start and sent once, when a PingResponse arrives while the state is STARTED.
     */
    private AuthorizationInfo mAuthorizationInfo;
    private final PacketConverter mPacketConverter;

    /**
     * Each runnable is a single instance, so removeCallbacks on mLifecycle cancels exactly the
     * pending posts of that one task.
     */
    private final PingTimeoutRunnable mPingTimeout;
    private final PingRunnable mSendPing;
    private final PingResponseRunnable mSendPingResponse;
    private final SendConfigurationRunnable mSendConfiguration;

    private Listener mListener;

    /**
     * Listener, session state and requested configuration are guarded separately, and a listener
     * callback never runs while the state or configuration lock is held.
     */
    private final Object mListenerLock = new Object();
    private final Object mConnectionStateLock = new Object();
    private final Object mConfigurationLock = new Object();

    /**
     * Read and written only under mConnectionStateLock; close() also waits on that lock's monitor
     * until this becomes CLOSED.
     */
    private ConnectionState mState;
    /**
     * Last configuration passed to configure; null until then, in which case
     * SendConfigurationRunnable substitutes a default ReceiverConfiguration.
     */
    private ReceiverConfiguration mConfiguration;

    /**
     * Replaces any earlier listener; null silences all callbacks, since every dispatch checks for
     * null under mListenerLock.
     */
    public void setListener(Listener listener) {
        synchronized (mListenerLock) {
            mListener = listener;
        }
    }

    /**
     * Callbacks are made while mListenerLock is held, so a setListener call from another thread
     * blocks until a running callback returns.
     */
    public interface Listener {
        void onUserPermissionRequired(UserPermission userPermission);

        void onConfigurationDenied(ReceiverConfiguration deniedConfiguration);

        void onAuthorizationResponse(AuthorizationResponse code);
        
        void onRequestClientClose();
        
        void onUnauthorizedAccess();

        void onPingTimeout();
    }

    private enum ConnectionState {
        CLOSED, STARTED, AWAITING_AUTHORIZATON, AUTHORIZED;
    }

    /**
     * Uses a fresh PacketConverter; the three-argument form lets a different converter be
     * supplied.
     */
    ConnectionManagement(GNSSDirectServerConnection connection, Handler lifecycleHandler) {
        this(connection, lifecycleHandler, new PacketConverter());
    }

    ConnectionManagement(GNSSDirectServerConnection connection, Handler lifecycleHandler,
                         PacketConverter packetConverter) {
        mLifecycle = lifecycleHandler;
        mConnection = connection;
        mPacketConverter = packetConverter;
        
        mPingTimeout = new PingTimeoutRunnable();
        mSendPing = new PingRunnable();
        mSendPingResponse = new PingResponseRunnable();
        mSendConfiguration = new SendConfigurationRunnable();
        
        // Starting CLOSED makes start() the only way into a session.
        mState = ConnectionState.CLOSED;
    }

    @Override
    public void onPacketRead(int packetId, byte[] packet) {
        // Any incoming packet counts as activity, so the pending idle ping is cancelled here and
        // reposted at the end of the method.
        mLifecycle.removeCallbacks(mSendPing);
        
        switch (PacketID.fromPacketId(packetId)) {
        case Ping:
            // The reply is posted to the lifecycle queue, where closeServerSession can still
            // remove it with removeCallbacks.
            mLifecycle.post(mSendPingResponse);
            break;
        case PingResponse:
            // The reply shows the link is alive, so the timeout is dropped; only the first reply
            // in STARTED sends the authorization info, and later replies only reset the timer.
            mLifecycle.removeCallbacks(mPingTimeout);
            synchronized (mConnectionStateLock) {
                if (mState == ConnectionState.STARTED) {
                    mConnection.send(mPacketConverter.toPacket(mAuthorizationInfo));
                    mState = ConnectionState.AWAITING_AUTHORIZATON;
                }
            } 
            break;
        case RequestAuthorization:
        case AuthorizationResponse:
            // Both packet ids are decoded the same way; a decoding failure is logged and the
            // packet dropped without a callback, yet the ping is still rearmed below.
            AuthorizationResponse authorizationResponse = null;
            try {
                authorizationResponse = mPacketConverter.toAuthorizationResponse(ByteBuffer.wrap(packet));
            } catch (Exception ex) {
                Log.e(TAG,  ex.getMessage(), ex);
                break;
            }
            // Only AUTHORIZED unlocks configuration, and it is sent inline because this method
            // already runs on the lifecycle thread; any other decoded code is only reported to the
            // listener.
            if (authorizationResponse != null
                    && authorizationResponse == AuthorizationResponse.AUTHORIZED) {
                synchronized (mConnectionStateLock) {
                    mState = ConnectionState.AUTHORIZED;
                }
                mSendConfiguration.run();
            }
            synchronized (mListenerLock) {
                if (authorizationResponse != null && mListener != null) {
                    mListener.onAuthorizationResponse(authorizationResponse);
                }
            }
            break;
        case UnauthorizedAccessResponse:
            Log.i(TAG, "Received an UnAuthorized Access Response from the server.");
            synchronized(mListenerLock) {
                if (mListener != null) {
                    mListener.onUnauthorizedAccess();
                }
            }
            
            break;
        case ConfigurationChangeDenied:
            // Reports the most recently requested configuration, copied under its own lock before
            // the listener lock is taken.
            ReceiverConfiguration deniedConfig;
            synchronized (mConfigurationLock) {
                deniedConfig = mConfiguration;
            }
            synchronized (mListenerLock) {
                if (mListener != null) {
                    mListener.onConfigurationDenied(deniedConfig);
                }
            }
            
            break;
        case UserPermissionRequest:
            synchronized (mListenerLock) {
                if (mListener != null) {
                    mListener.onUserPermissionRequired(mPacketConverter.toUserPermission(ByteBuffer
                                    .wrap(packet)));
                }
            }
            break;
        case RequestClientClose:
            Log.i(TAG, "Server has requested we close the connection");
            synchronized (mListenerLock) {
                if (mListener != null) {
                    mListener.onRequestClientClose();
                }
            }
            break;
        case None:
            break;
        default:
            if (PacketID.fromPacketId(packetId).isSystemPacket()) {
                // system packets are ignored
            }
            break;
        }

        // Rearms the silence timer after every handled packet, unless the listener closed the
        // session while handling it.
        synchronized (mConnectionStateLock) {
            if (mState != ConnectionState.CLOSED) {
                mLifecycle.postDelayed(mSendPing, PingRunnable.PING_DELAY);
            }
        }
    }

    /**
     * Throws IllegalStateException unless CLOSED; registers this object so packets are delivered
     * on mLifecycle, and the first ping is sent right away, which also arms the first timeout.
     */
    public void start(AuthorizationInfo authorizationInfo) {
        synchronized(mConnectionStateLock) {
            if (mState != ConnectionState.CLOSED) {
                throw new IllegalStateException("Connection Management already started!");
            }
            mAuthorizationInfo = authorizationInfo;
            mConnection.addConnectionListener(this, mLifecycle);
            // onPacketRead removes mSendPing from the queue and reposts it
            // every time a packet comes in
            mLifecycle.post(mSendPing);
            mState = ConnectionState.STARTED;
        }
    }

    /**
     * The request is stored even before authorization and is then sent by the AUTHORIZED branch of
     * onPacketRead; the runnable reads mConfiguration when it runs, so two quick calls send the
     * latest configuration twice.
     */
    public void configure(ReceiverConfiguration requestedConfiguration) {
        synchronized (mConfigurationLock) {
            mConfiguration = requestedConfiguration;
        }

        synchronized (mConnectionStateLock) {
            if (mState == ConnectionState.AUTHORIZED) {
                mLifecycle.post(mSendConfiguration);
            }
        }
    }

    /**
     * Returns only once the session is CLOSED; from another thread the closer goes to the front of
     * the lifecycle queue and wait() releases the state lock so closeServerSession can take it and
     * notify.
     */
    @Override
    public void close() {
        Runnable closer = new Runnable() {
            @Override
            public void run() {
                closeServerSession();
            }
        };

        // On the lifecycle thread the closer must run inline, because waiting here would block the
        // very thread that has to run it.
        if (Thread.currentThread() == mLifecycle.getLooper().getThread()) {
            closer.run();
        } else {
            // close the session on the lifecycle thread and wait for it
            synchronized (mConnectionStateLock) {
                mLifecycle.postAtFrontOfQueue(closer);
                try {
                    // If we are already closed.. don't wait
                    while (mState != ConnectionState.CLOSED) {
                        mConnectionStateLock.wait();
                    }
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }

            }
        }
    }

    /**
     * Cancels all four pending runnables and detaches from the connection, which also drops
     * packets already queued for this listener; the socket itself is not closed here.
     */
    private void closeServerSession() {
        synchronized (mConnectionStateLock) {
            mLifecycle.removeCallbacks(mSendPing);
            mLifecycle.removeCallbacks(mSendPingResponse);
            mLifecycle.removeCallbacks(mPingTimeout);
            mLifecycle.removeCallbacks(mSendConfiguration);

            mConnection.removeConnectionListener(this);
            mState = ConnectionState.CLOSED;
            // Wakes a thread waiting in close().
            mConnectionStateLock.notify();
        }
    }

    /**
     * The connection has ended, so the session is torn down; the unexpected flag is not passed on.
     */
    @Override
    public void onClosed(boolean unexpected) {
        closeServerSession();
    }
    
    /**
     * Answers a server ping; the pending timeout is cancelled because the server's ping also shows
     * the link is alive.
     */
    class PingResponseRunnable implements Runnable {
        @Override
        public void run() {
            mLifecycle.removeCallbacks(mPingTimeout);
            mConnection.send(mPacketConverter.toPacket(PacketID.PingResponse));
        }
    }
    
    /**
     * Sends an idle ping and arms the timeout: with PING_DELAY of 10000 ms it fires after 10000 +
     * 10000/20 = 10500 ms unless a PingResponse or Ping cancels it first.
     */
    class PingRunnable implements Runnable {
        static final int PING_DELAY = 10000;

        @Override
        public void run() {
            mConnection.send(mPacketConverter.toPacket(PacketID.Ping));
            mLifecycle.postDelayed(mPingTimeout, PING_DELAY + PING_DELAY / 20);
        }
    }
    
    /**
     * Ends the session locally and then tells the listener; the connection itself is not closed
     * here.
     */
    class PingTimeoutRunnable implements Runnable {
        @Override
        public void run() {
            closeServerSession();
            synchronized (mListenerLock) {
                if (mListener != null) {
                    mListener.onPingTimeout();
                }
            }
        }
    }
    
    /**
     * Holding mConfigurationLock while sending keeps configure from swapping the object mid-send;
     * a default replacing null is kept as the current configuration.
     */
    class SendConfigurationRunnable implements Runnable {
        @Override
        public void run() {
            synchronized (mConfigurationLock) {
                if (mConfiguration == null) {
                    mConfiguration = new ReceiverConfiguration();
                }
                mConnection.send(mPacketConverter.toPacket(mConfiguration));
            }
        }
    }
}
