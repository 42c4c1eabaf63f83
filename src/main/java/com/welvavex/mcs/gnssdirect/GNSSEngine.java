package com.welvavex.mcs.gnssdirect;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.NonNull;
import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.AuthorizationResponse;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTXSubscriptionType;
import com.welvavex.mcs.gnssdirect.enums.ServerErrorType;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.listeners.ConnectFailedListener;
import com.welvavex.mcs.gnssdirect.listeners.ConnectedListener;
import com.welvavex.mcs.gnssdirect.listeners.DisconnectListener;
import com.welvavex.mcs.gnssdirect.listeners.HardwareStatusListener;
import com.welvavex.mcs.gnssdirect.listeners.PositionSolutionListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusITRFEpochListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusInternetListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusOmniSTARListener;
import com.welvavex.mcs.gnssdirect.listeners.RTCStatusSBASListener;
import com.welvavex.mcs.gnssdirect.listeners.RTXSubscriptionStatusListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverConfigurationChangedListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverConfigurationChangingListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverConfigurationDeniedListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationDeniedListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationOccurredListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationOccurringListener;
import com.welvavex.mcs.gnssdirect.listeners.ServerErrorListener;
import com.welvavex.mcs.gnssdirect.listeners.TrackingStateListener;
import com.welvavex.mcs.gnssdirect.listeners.UserPermissionRequiredListener;
import com.welvavex.mcs.gnssdirect.listeners.WeekTimeListener;

import java.io.Closeable;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * close() ends both the socket and the looper of the event handler.
 */
public final class GNSSEngine implements Closeable {

  private static final String TAG = "GNSSENGINE";
  /**
   * Monitor for mReceiverConnectionState, mReturnFromConnectMethod and the fields written by
   * initialize() and connect(); connect() also waits on it, and the authorization and server-error
   * paths notify it.
   */
  private final Object mConnectionLock;
  /**
   * Goes DISCONNECTED to CONNECTING in connect(), to CONNECTED when the translator reports
   * onConnected, and back to DISCONNECTED on a server error, a failed connect or a disconnect.
   */
  private ConnectionState mReceiverConnectionState;
  /**
   * Every listener set is a CopyOnWriteArraySet, so each dispatch loop iterates a snapshot: a
   * listener may add or remove listeners during its callback without a
   * ConcurrentModificationException, and adding the same listener twice keeps one entry.
   */
  private final Set<ConnectedListener> mConnectedListeners;
  private final Set<ConnectFailedListener> mConnectFailedListeners;
  private final Set<ServerErrorListener> mServerErrorListeners;
  private final Set<DisconnectListener> mDisconnectListeners;
  private final Set<WeekTimeListener> mWeekTimeListeners;
  private final Set<PositionSolutionListener> mPositionSolutionListeners;
  private final Set<ReceiverConfigurationChangingListener> mConfigurationChangingListeners;
  private final Set<ReceiverConfigurationChangedListener> mConfigurationChangedListeners;
  private final Set<ReceiverConfigurationDeniedListener> mConfigurationDeniedListeners;
  private final Set<UserPermissionRequiredListener> mUserPermissionRequiredListeners;
  private final Set<ReceiverOperationOccurringListener> mOperationOccurringListeners;
  private final Set<ReceiverOperationOccurredListener> mOperationOccurredListeners;
  private final Set<ReceiverOperationDeniedListener> mOperationDeniedListeners;
  private final Set<TrackingStateListener> mTrackingStateListeners;
  private final Set<HardwareStatusListener> mHardwareStatusListeners;
  private final Set<RTCStatusListener> mRTCStatusListeners;
  private final Set<RTCStatusInternetListener> mRTCStatusInternetListeners;
  private final Set<RTCStatusSBASListener> mRTCStatusSBASListeners;
  private final Set<RTCStatusITRFEpochListener> mRTCStatusITRFEpochListeners;
  private final Set<RTCStatusOmniSTARListener> mRTCStatusOmniSTARListeners;
  private final Set<RTXSubscriptionStatusListener> mRTXSubscriptionStatusListeners;
  /**
   * These three collaborators are assigned once in the constructor and never replaced afterwards.
   */
  private GNSSDirectServerConnection mServerConnection;
  private ConnectionManagement mManagement;
  private GNSSPacketTranslator mTranslator;
  /**
   * Passed to the management session on each connect() and never cleared, so connect() can be
   * called again after a disconnect without a new initialize(); together with mServerPort it makes
   * isInitialized() true.
   */
  private AuthorizationInfo mPendingAuthInfo;
  /**
   * Set by connect() and cleared once authorization is accepted, so a non-null value while
   * CONNECTING means authorization is still pending; validateConnectionState() relies on this.
   */
  private Uri mConnectionDetails;
  /**
   * Zero until initialize(); initialize() rejects values below 1 and connect() rejects zero, so
   * any value a connection uses is positive.
   */
  private int mServerPort;
  /**
   * Last current configuration reported by the translator, stored as received even when its
   * realtime settings are null; configuration() substitutes a default for that case.
   */
  private ReceiverConfiguration mCachedConfiguration;
  private HardwareStatus mHardwareStatus;
  private WeekTime mWeekTime;
  private TrackingState mTrackingState;
  private PositionSolution mPositionSolution;
  private RTCStatus mRTCStatus;
  private RTCStatusOmniSTAR mRTCOmniSTARStatus;
  private RTCStatusSBAS mRTCSBASStatus;
  private RTCStatusInternet mRTCStatusInternet;
  private RTCStatusITRFEpoch mRTCStatusITRFEpoch;
  /**
   * Condition for the wait loop in connect(): cleared at the start of each attempt and set true
   * under the lock when authorization is accepted or when a server error ends a session that is
   * not CONNECTED.
   */
  private boolean mReturnFromConnectMethod;
  /**
   * Handler whose looper close() stops; in the default setup it runs on the engine's own
   * HandlerThread and is shared with all three collaborators.
   */
  private final Handler mEngineHandler;
  /**
   * Latest subscription per type, merged from each status message so a message about one type
   * leaves the others in place; cleared at each connect().
   */
  private final ConcurrentMap<RTXSubscriptionType, RTXSubscription> mRTXSubscriptions;

  private static final RealtimeSettings DEFAULT_REALTIME =
      new RealtimeSettings(new RTCSettings(RTCSourceType.NONE, RTCBackupSourceType.NONE), null, null, null, null);

  /**
   * Never returns null: when nothing is cached, or the cached configuration has no realtime
   * settings, a fresh default ReceiverConfiguration is built on every call.
   */
  public ReceiverConfiguration configuration() {
    ReceiverConfiguration config = mCachedConfiguration;
    if (config == null || config.realtimeSettings() == null) {
      config = new ReceiverConfiguration();
    }
    return config;
  }

  public HardwareStatus hardwareStatus() {
    return mHardwareStatus;
  }

  public WeekTime weekTime() {
    return mWeekTime;
  }

  public TrackingState trackingState() {
    return mTrackingState;
  }

  public PositionSolution positionSolution() {
    return mPositionSolution;
  }

  public RTCStatus rtcStatus() {
    return mRTCStatus;
  }

  public RTCStatusOmniSTAR rtcStatusOmniSTAR() {
    return mRTCOmniSTARStatus;
  }

  public RTCStatusSBAS rtcStatusSBAS() {
    return mRTCSBASStatus;
  }

  public RTCStatusInternet rtcStatusInternet() {
    return mRTCStatusInternet;
  }

  public RTCStatusITRFEpoch rtcStatusITRFEpoch() {
    return mRTCStatusITRFEpoch;
  }

  /**
   * Returns null rather than an empty status when no subscription has arrived since the last
   * connect(); otherwise it wraps a list copied from the map values at call time.
   */
  public RTXSubscriptionStatus rtxSubscriptionStatus() {
    final List<RTXSubscription> subscriptions = new ArrayList<>(mRTXSubscriptions.values());
    return subscriptions.isEmpty() ? null : new RTXSubscriptionStatus(subscriptions);
  }
  
  /**
   * Listeners run on whichever thread raises the event; for a NOT_AUTHORIZED error published by
   * validateConnectionState() that is the caller's own thread.
   */
  public void addServerErrorListener(ServerErrorListener serverErrorListener) {
    mServerErrorListeners.add(serverErrorListener);
  }

  public void removeServerErrorListener(ServerErrorListener serverErrorListener) {
    mServerErrorListeners.remove(serverErrorListener);
  }

  public void addConnectedListener(ConnectedListener listener) {
    mConnectedListeners.add(listener);
  }

  public void removeConnectedListener(ConnectedListener listener) {
    mConnectedListeners.remove(listener);
  }

  public void addConnectFailedListener(ConnectFailedListener listener) {
    mConnectFailedListeners.add(listener);
  }

  public void removeConnectFailedListener(ConnectFailedListener listener) {
    mConnectFailedListeners.remove(listener);
  }

  public void addDisconnectListener(DisconnectListener listener) {
    mDisconnectListeners.add(listener);
  }

  public void removeDisconnectListener(DisconnectListener listener) {
    mDisconnectListeners.remove(listener);
  }

  public void addHardwareStatusListener(HardwareStatusListener listener) {
    mHardwareStatusListeners.add(listener);
  }
  
  public void removeHardwareStatusListener(HardwareStatusListener listener) {
    mHardwareStatusListeners.remove(listener);
  }

  public void addWeekTimeListener(WeekTimeListener listener) {
    mWeekTimeListeners.add(listener);
  }

  public void removeWeekTimeListener(WeekTimeListener listener) {
    mWeekTimeListeners.remove(listener);
  }

  public void addPositionSolutionListener(PositionSolutionListener listener) {
    mPositionSolutionListeners.add(listener);
  }

  public void removePositionSolutionListener(PositionSolutionListener listener) {
    mPositionSolutionListeners.remove(listener);
  }

  public void addConfigurationChangingListener(ReceiverConfigurationChangingListener listener) {
    mConfigurationChangingListeners.add(listener);
  }

  public void removeConfigurationChangingListener(ReceiverConfigurationChangingListener listener) {
    mConfigurationChangingListeners.remove(listener);
  }

  public void addConfigurationChangedListener(ReceiverConfigurationChangedListener listener) {
    mConfigurationChangedListeners.add(listener);
  }

  public void removeConfigurationChangedListener(ReceiverConfigurationChangedListener listener) {
    mConfigurationChangedListeners.remove(listener);
  }

  public void addConfigurationDeniedListener(ReceiverConfigurationDeniedListener listener) {
    mConfigurationDeniedListeners.add(listener);
  }

  public void removeConfigurationChangeDeniedListener(ReceiverConfigurationDeniedListener listener) {
    mConfigurationDeniedListeners.remove(listener);
  }

  public void addUserPermissionRequiredListener(UserPermissionRequiredListener listener) {
    mUserPermissionRequiredListeners.add(listener);
  }

  public void removeUserPermissionRequiredListener(UserPermissionRequiredListener listener) {
    mUserPermissionRequiredListeners.remove(listener);
  }

  public void addOperationOccurringListener(ReceiverOperationOccurringListener listener) {
    mOperationOccurringListeners.add(listener);
  }

  public void removeOperationOccurringListener(ReceiverOperationOccurringListener listener) {
    mOperationOccurringListeners.remove(listener);
  }

  public void addOperationOccurredListener(ReceiverOperationOccurredListener listener) {
    mOperationOccurredListeners.add(listener);
  }

  public void removeOperationOccurredListener(ReceiverOperationOccurredListener listener) {
    mOperationOccurredListeners.remove(listener);
  }

  public void addOperationDeniedListener(ReceiverOperationDeniedListener listener) {
    mOperationDeniedListeners.add(listener);
  }

  public void removeOperationDeniedListener(ReceiverOperationDeniedListener listener) {
    mOperationDeniedListeners.remove(listener);
  }
  
  public void addTrackingStateListener(TrackingStateListener listener) {
    mTrackingStateListeners.add(listener);
  }

  public void removeTrackingStateListener(TrackingStateListener listener) {
    mTrackingStateListeners.remove(listener);
  }

  public void addRTCStatusInternetListener(RTCStatusInternetListener listener) {
    mRTCStatusInternetListeners.add(listener);
  }

  public void removeRTCStatusInternetListener(RTCStatusInternetListener listener) {
    mRTCStatusInternetListeners.remove(listener);
  }

  public void addRTCStatusListener(RTCStatusListener listener) {
    mRTCStatusListeners.add(listener);
  }

  public void removeRTCStatusListener(RTCStatusListener listener) {
    mRTCStatusListeners.remove(listener);
  }

  public void addRTCStatusSBASListener(RTCStatusSBASListener listener) {
    mRTCStatusSBASListeners.add(listener);
  }

  public void removeRTCStatusSBASListener(RTCStatusSBASListener listener) {
    mRTCStatusSBASListeners.remove(listener);
  }

  public void addRTCStatusITRFEpochListener(RTCStatusITRFEpochListener listener) {
    mRTCStatusITRFEpochListeners.add(listener);
  }

  public void removeRTCStatusITRFEpochListener(RTCStatusITRFEpochListener listener) {
    mRTCStatusITRFEpochListeners.remove(listener);
  }

  public void addRTCStatusOmniSTARListener(RTCStatusOmniSTARListener listener) {
    mRTCStatusOmniSTARListeners.add(listener);
  }

  public void removeRTCStatusOmniSTARListener(RTCStatusOmniSTARListener listener) {
    mRTCStatusOmniSTARListeners.remove(listener);
  }

  public void addRTXSubscriptionStatusListener(RTXSubscriptionStatusListener listener) {
    mRTXSubscriptionStatusListeners.add(listener);
  }

  public void removeRTXSubscriptionStatusListener(RTXSubscriptionStatusListener listener) {
    mRTXSubscriptionStatusListeners.remove(listener);
  }
  /**
   * Only shows that initialize() has run at some point; it says nothing about the connection
   * state.
   */
  public boolean isInitialized() {
    return mServerPort > 0 && mPendingAuthInfo != null;
  }

  /**
   * Passing four nulls makes the other constructor build the default collaborators and start a
   * dedicated HandlerThread.
   */
  public GNSSEngine() {
    this(null, null, null, null);
  }

  /**
   * Collaborators are used exactly as given unless all four are null. The ConnectionListener and
   * ManagementListener are attached here for the whole lifetime of the engine.
   */
  GNSSEngine(ConnectionManagement gnssDirectConnectionManagement,
             GNSSDirectServerConnection gnssDirectServerConnection,
             GNSSPacketTranslator gnssDirectPacketTranslator,
             Handler eventHandler) {
    GNSSDirectServerConnection connection = gnssDirectServerConnection;
    ConnectionManagement management = gnssDirectConnectionManagement;
    GNSSPacketTranslator translator = gnssDirectPacketTranslator;
    Handler handler = eventHandler;

    // Defaults are built only when every argument is null; a mix of given and null arguments is
    // used as passed, and the default branch hands one handler to the connection, management and
    // translator.
    if (management == null && connection == null && translator == null && handler == null) {
      connection = new GNSSDirectServerConnection();
      HandlerThread ht = new HandlerThread("GNSSDirect GNSSEngine");
      ht.start();
      handler = new Handler(ht.getLooper());
      ReceiverListener receiverListener = new ReceiverListener();
      management = new ConnectionManagement(connection, handler);
      translator = new GNSSPacketTranslator(connection, handler, receiverListener);
    }

    mConnectionLock = new Object();
    mConnectedListeners = new CopyOnWriteArraySet<>();
    mConnectFailedListeners = new CopyOnWriteArraySet<>();
    mServerErrorListeners = new CopyOnWriteArraySet<>();
    mDisconnectListeners = new CopyOnWriteArraySet<>();
    mWeekTimeListeners = new CopyOnWriteArraySet<>();
    mPositionSolutionListeners = new CopyOnWriteArraySet<>();
    mConfigurationChangingListeners = new CopyOnWriteArraySet<>();
    mConfigurationChangedListeners = new CopyOnWriteArraySet<>();
    mConfigurationDeniedListeners = new CopyOnWriteArraySet<>();
    mUserPermissionRequiredListeners = new CopyOnWriteArraySet<>();
    mOperationOccurringListeners = new CopyOnWriteArraySet<>();
    mOperationOccurredListeners = new CopyOnWriteArraySet<>();
    mOperationDeniedListeners = new CopyOnWriteArraySet<>();
    mTrackingStateListeners = new CopyOnWriteArraySet<>();
    mHardwareStatusListeners = new CopyOnWriteArraySet<>();
    mRTCStatusListeners = new CopyOnWriteArraySet<>();
    mRTCStatusInternetListeners = new CopyOnWriteArraySet<>();
    mRTCStatusSBASListeners = new CopyOnWriteArraySet<>();
    mRTCStatusITRFEpochListeners = new CopyOnWriteArraySet<>();
    mRTCStatusOmniSTARListeners = new CopyOnWriteArraySet<>();
    mRTXSubscriptionStatusListeners = new CopyOnWriteArraySet<>();
    mRTXSubscriptions = new ConcurrentHashMap<>();
    mReceiverConnectionState = ConnectionState.DISCONNECTED;
    mServerConnection = connection;
    mManagement = management;
    mTranslator = translator;
    // Socket events are delivered through this handler, so ConnectionListener callbacks run on its
    // thread.
    mServerConnection.addConnectionListener(new ConnectionListener(), handler);
    mManagement.setListener(new ManagementListener());
    mEngineHandler = handler;
  }

  /**
   * Clears the cached data that a new session resends, so these getters do not report values from
   * the previous session. The SBAS, Internet and ITRF epoch statuses and the cached configuration
   * are not cleared here and keep their last values.
   */
  private void resetDataForConnection() {
    mRTCStatus = null;
    mRTCOmniSTARStatus = null;
    mHardwareStatus = null;
    mWeekTime = null;
    mTrackingState = null;
    mPositionSolution = null;
    mRTXSubscriptions.clear();
  }

  /**
   * May be called again while disconnected to replace the port and authorization; both take effect
   * on the next connect().
   */
  public void initialize(int port, @NonNull AuthorizationInfo authorizationInfo) {

    if (authorizationInfo == null) {
      throw new IllegalArgumentException("authorizationInfo must not be null");
    }

    if (port <= 0) {
      throw new IllegalArgumentException("port must be positive");
    }

    // Holding the lock makes the state check and both writes atomic with respect to connect().
    synchronized (mConnectionLock) {
      if (mReceiverConnectionState != ConnectionState.DISCONNECTED) {
        throw new IllegalStateException("Can't call initialize as already connected");
      }
      mServerPort = port;
      mPendingAuthInfo = authorizationInfo;
      Log.d(TAG, "Received initialize information with port: " + mServerPort + " and authorizationInfo");
    }
  }

  /**
   * Returns as soon as authorization is accepted, when the receiver connection has only been
   * requested; isConnected() stays false until the translator reports onConnected. If a server
   * error ends the attempt, this also returns normally, after ConnectFailedListeners received
   * SERVER_ERROR.
   */
  public void connect(@NonNull Uri connectionDetails) throws IllegalStateException,
                                                             IllegalArgumentException,
                                                             InterruptedException {

    if (connectionDetails == null) {
      throw new IllegalArgumentException("connectionDetails must not be null");
    }

    synchronized (mConnectionLock) {
      if (mReceiverConnectionState != ConnectionState.DISCONNECTED) {
        throw new IllegalStateException(
            "Can't call connect() as gnss engine is already connected to a receiver");
      }

      if (mServerPort == 0) {
        throw new IllegalStateException("initialize() must be called before connect()");
      }

      // The server is always reached on the IPv4 loopback address; only the port comes from
      // initialize().
      InetSocketAddress address =
          new InetSocketAddress("127.0.0.1", mServerPort);

      // Reset before the session starts, so a flag left true by an earlier attempt cannot let this
      // call return at once.
      mReturnFromConnectMethod = false;
      mReceiverConnectionState = ConnectionState.CONNECTING;
      mServerConnection.open(address);
      mConnectionDetails = connectionDetails; // We use this to determine we called connect
      // Cleared before the management session is started, so the new session begins with empty
      // caches and no subscriptions.
      resetDataForConnection();
      // Starts authorization; the answer arrives in ManagementListener.onAuthorizationResponse,
      // which needs mConnectionLock and so can only proceed once wait() below releases it.
      mManagement.start(mPendingAuthInfo);
      // Block until authorization succeeds or a server error ends the attempt
      while (!mReturnFromConnectMethod) {
          // wait() releases mConnectionLock while blocked, which lets the callback threads enter
          // their synchronized blocks; the loop re-checks the flag so a spurious wakeup does not
          // end the call early.
          mConnectionLock.wait();
      }
    }
  }

  /**
   * powerDown, reset and installOption follow one rule: the command goes to the translator only
   * when validateConnectionState() passes; otherwise a NOT_AUTHORIZED server error is published
   * and nothing else happens.
   */
  public void powerDown() {
    if (validateConnectionState()) {
      mTranslator.powerDownReceiver();
    }
  }

  public void reset() {
    if (validateConnectionState()) {
      mTranslator.resetReceiver();
    }
  }

  public void installOption(String optionKey) {
    if (validateConnectionState()) {
      mTranslator.installOptionKey(optionKey);
    }
  }

  /**
   * Three outcomes: CONNECTED returns true; CONNECTING after authorization, with the details
   * already cleared, throws IllegalStateException; any other case, such as DISCONNECTED or
   * CONNECTING before authorization, publishes NOT_AUTHORIZED to ServerErrorListeners and returns
   * false.
   */
  private boolean validateConnectionState() {
    boolean isError = false;
    synchronized (mConnectionLock) {
      // Example: connect() has returned after AUTHORIZED, so mConnectionDetails is null, but
      // onConnected has not arrived yet; reset() called now throws instead of publishing an error.
      if (mReceiverConnectionState == ConnectionState.CONNECTING && mConnectionDetails == null) {
        throw new IllegalStateException("Not connected to a receiver");
      } else if (mReceiverConnectionState != ConnectionState.CONNECTED) {
        isError = true;
      }
    }
    // The error is published after the lock is released, so a listener that calls back into the
    // engine runs without the lock held.
    if (isError) {
      publishServerError(new ServerError(ServerErrorType.NOT_AUTHORIZED));
    }
    return !isError;
  }

  /**
   * True only after the translator's onConnected; connect() returning is not enough.
   */
  public boolean isConnected() {
    return mReceiverConnectionState == ConnectionState.CONNECTED;
  }

  /**
   * Neither checks nor changes the state; it returns to DISCONNECTED only in the onDisconnect,
   * onConnectFailed or server-error callbacks.
   */
  public void disconnect() {
    mTranslator.disconnect();
  }

  /**
   * Unlike the receiver commands, no connection-state check is made before the configuration is
   * handed to the management session.
   */
  public void requestConfiguration(ReceiverConfiguration receiverConfiguration) {
    mManagement.configure(receiverConfiguration);
  }

  /**
   * Closes the socket and stops the handler's looper; with an injected handler it is that caller's
   * looper that stops. Listener sets and cached values are left as they are.
   */
  @Override
  public void close() {
    mServerConnection.close();
    // quitSafely lets messages already due run before the looper stops, while quit drops every
    // pending message; quitSafely exists only from API 18.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
      Log.d(TAG, "Using quitSafely as SDK Version >= 18 (JellyBean MR2)");
      mEngineHandler.getLooper().quitSafely();
    } else {
      Log.d(TAG, "Using quit as SDK Version < 18 (JellyBean MR2)");
      mEngineHandler.getLooper().quit();
    }
  }

  private void publishServerError(ServerError serverError) {
    for (ServerErrorListener listener : mServerErrorListeners) {
      listener.onServerError(serverError);
    }
  }

  private void publishConnectFailed(ConnectFailedReason connectFailedReason) {
    for (ConnectFailedListener listener : mConnectFailedListeners) {
      listener.onConnectFailed(connectFailedReason);
    }
  }

  private void publishDisconnect(DisconnectedReason disconnectedReason) {
    for (DisconnectListener listener : mDisconnectListeners) {
      listener.onDisconnect(disconnectedReason);
    }
  }

  /**
   * Order matters. The prior state is read before it is overwritten, because it decides which
   * event follows the server error. A server error while CONNECTED is reported as a disconnect. In
   * any other state it is reported as a failed connect, and connect() is released. State is set and
   * the management session closed before those listeners run, so initialize() or connect() may
   * follow at once.
   */
  private void onServerError(ServerErrorType serverErrorType) {
    // Published first and in every state, so ServerErrorListeners hear the error type before the
    // disconnect or connect-failed event.
    publishServerError(new ServerError(serverErrorType));

    ConnectionState currentState;
    synchronized (mConnectionLock) {
      currentState = mReceiverConnectionState;
      mReceiverConnectionState = ConnectionState.DISCONNECTED;
    }
    mServerConnection.close();
    mManagement.close();

    // Example: a ping timeout during an active session takes the CONNECTED branch and reports
    // DisconnectedReason.SERVER_ERROR; a NOT_AUTHORIZED reply during connect() takes the other
    // branch, reports ConnectFailedReason.SERVER_ERROR and wakes the blocked connect().
    if (currentState == ConnectionState.CONNECTED) {
      publishDisconnect(DisconnectedReason.SERVER_ERROR);
    } else {
      publishConnectFailed(ConnectFailedReason.SERVER_ERROR);
      synchronized (mConnectionLock) {
        mReturnFromConnectMethod = true;
        // At most one thread can be waiting here, because connect() starts only from DISCONNECTED
        // and sets CONNECTING under this same lock.
        mConnectionLock.notify();
      }
    }
  }

  /**
   * CONNECTING covers both the authorization phase and the wait for the receiver's onConnected.
   */
  private enum ConnectionState {
    DISCONNECTED, CONNECTING, CONNECTED
  }

  /**
   * Socket-level listener: packet payloads are ignored here, and only an unexpected close changes
   * anything.
   */
  private class ConnectionListener implements GNSSDirectServerConnection.Listener {

    @Override
    public void onPacketRead(int packetId, byte[] packetPayload) {
    }

    @Override
    public void onClosed(boolean unexpectedClose) {
      // An unexpected socket close is reported as a TIMEOUT server error; a close flagged as
      // expected is ignored.
      if (unexpectedClose) {
        onServerError(ServerErrorType.TIMEOUT);
      }
    }
  }

  /**
   * The ping-timeout, rejected-authorization and unauthorized-access callbacks all go through
   * onServerError, so state reset, socket close and the release of connect() happen the same way
   * for each.
   */
  class ManagementListener implements ConnectionManagement.Listener {

    @Override
    public void onPingTimeout() {
      onServerError(ServerErrorType.TIMEOUT);
    }

    @Override
    public void onAuthorizationResponse(AuthorizationResponse authorizationResponse) {
      Log.i(TAG, String.format("Received authorization response: %s", authorizationResponse.name()));

      switch (authorizationResponse) {
        case AUTHORIZED:
          synchronized (mConnectionLock) {
            // The state check drops an authorization that arrives after the attempt already ended,
            // for example after a server error set DISCONNECTED.
            if (mReceiverConnectionState == ConnectionState.CONNECTING) {
              mTranslator.connect(new ConnectRequest(mConnectionDetails));
              // Clearing the details marks authorization as done; from here until onConnected,
              // validateConnectionState() throws rather than publishing an error.
              mConnectionDetails = null;
              mReturnFromConnectMethod = true;
              mConnectionLock.notify();
            }
          }
          break;
        case CLIENT_TOO_OLD:
          onServerError(ServerErrorType.CLIENT_NOT_SUPPORTED);
          break;
        case NOT_AUTHORIZED:
          onServerError(ServerErrorType.NOT_AUTHORIZED);
          break;
        // Any other response is only logged and does not release connect(), which keeps waiting
        // for another response or a server error.
        default:
          break;
      }
    }

    @Override
    public void onUnauthorizedAccess() {
      onServerError(ServerErrorType.NOT_AUTHORIZED);
    }

    /**
     * The server asked this client to close: the receiver is disconnected as by disconnect().
     */
    @Override
    public void onRequestClientClose() {
      disconnect();
    }

    /**
     * A new ReceiverConfigurationDenied is built for each listener; its changeset compares the
     * cached configuration, which is null until the first onConfigurationChanged, with the denied
     * one.
     */
    @Override
    public void onConfigurationDenied(ReceiverConfiguration deniedConfiguration) {

      for (ReceiverConfigurationDeniedListener listener : mConfigurationDeniedListeners) {

        listener.onReceiverConfigurationDenied(new ReceiverConfigurationDenied(deniedConfiguration,
            new ReceiverConfigurationChangeset(mCachedConfiguration, deniedConfiguration)));
      }
    }

    @Override
    public void onUserPermissionRequired(UserPermission userPermission) {

      for (UserPermissionRequiredListener listener : mUserPermissionRequiredListeners) {
        listener.onUserPermissionRequired(userPermission);
        
      }
    }
  }

  /**
   * Receives receiver events from the translator: each data callback stores the value in its cache
   * field, then passes the same object to its listener set.
   */
  class ReceiverListener implements GNSSPacketTranslator.Listener {

    @Override
    public void onConnected(ReceiverDetails receiverDetails) {
      // The only place that sets CONNECTED, so receiver commands are accepted only after this
      // callback.
      mReceiverConnectionState = ConnectionState.CONNECTED;

      for (ConnectedListener listener : mConnectedListeners) {
        listener.onConnected(receiverDetails);
      }
    }

    /**
     * Ends the session as a server error does but leaves mReturnFromConnectMethod alone; a blocked
     * connect() is released only by the authorization or server-error paths.
     */
    @Override
    public void onConnectFailed(ConnectFailedReason connectionFailedReason) {
      mServerConnection.close();
      mManagement.close();
      mReceiverConnectionState = ConnectionState.DISCONNECTED;
      publishConnectFailed(connectionFailedReason);
    }

    /**
     * State is set and the management session closed before listeners run, so a listener may call
     * initialize() or connect() again.
     */
    @Override
    public void onDisconnect(DisconnectedReason disconnectedReason) {
      mReceiverConnectionState = ConnectionState.DISCONNECTED;
      mServerConnection.close();
      mManagement.close();
      publishDisconnect(disconnectedReason);
    }

    @Override
    public void onWeekTimeReceived(WeekTime weekTime) {

      mWeekTime = weekTime;
      for (WeekTimeListener listener : mWeekTimeListeners) {
        listener.onWeekTimeReceived(weekTime);
      }
    }

    @Override
    public void onPositionSolutionReceived(PositionSolution positionSolution) {

      mPositionSolution = positionSolution;
      for (PositionSolutionListener listener : mPositionSolutionListeners) {
        listener.onPositionSolutionReceived(positionSolution);
      }
    }

    @Override
    public void onConfigurationChanging(ReceiverConfigurationChanging receiverConfigurationChanging) {
      // Listeners never see an attempted configuration without realtime settings: it is replaced
      // by a default configuration while the attempted changes are kept.
      if (receiverConfigurationChanging.attempted().realtimeSettings() == null) {
          receiverConfigurationChanging = new ReceiverConfigurationChanging(new ReceiverConfiguration(),
                                                                            receiverConfigurationChanging.attemptedChanges());
      }
      for (ReceiverConfigurationChangingListener listener : mConfigurationChangingListeners) {
        listener.onConfigurationChanging(receiverConfigurationChanging);
      }
    }

    @Override
    public void onConfigurationChanged(ReceiverConfigurationChanged receiverConfigurationChanged) {

      // The raw configuration is cached before the substitution below, so mCachedConfiguration can
      // hold null realtime settings; configuration() and the denied changeset read this raw value.
      mCachedConfiguration = receiverConfigurationChanged.current();
      if (receiverConfigurationChanged.current().realtimeSettings() == null) {
          receiverConfigurationChanged = new ReceiverConfigurationChanged(new ReceiverConfiguration(),
                                                                          receiverConfigurationChanged.currentChanges());
      }
      for (ReceiverConfigurationChangedListener listener : mConfigurationChangedListeners) {
        listener.onConfigurationChanged(receiverConfigurationChanged);
      }
    }

    @Override
    public void onTrackingStateReceived(TrackingState trackingState) {

      mTrackingState = trackingState;
      for (TrackingStateListener listener : mTrackingStateListeners) {
        listener.onTrackingStateReceived(trackingState);
      }
    }

    @Override
    public void onHardwareStatusReceived(HardwareStatus hardwareStatus) {

      mHardwareStatus = hardwareStatus;
      for (HardwareStatusListener listener : mHardwareStatusListeners) {
        listener.onHardwareStatusReceived(hardwareStatus);
      }
    }

    @Override
    public void onRTCStatusReceived(RTCStatus rtcStatus) {

      mRTCStatus = rtcStatus;
      for (RTCStatusListener listener : mRTCStatusListeners) {
        listener.onRTCStatusReceived(rtcStatus);
      }
    }

    @Override
    public void onInternetStatusReceived(RTCStatusInternet rtcStatusInternet) {
      
      mRTCStatusInternet = rtcStatusInternet;
      for (RTCStatusInternetListener listener : mRTCStatusInternetListeners) {
        listener.onInternetStatusReceived(rtcStatusInternet);
      }
    }

    @Override
    public void onSBASStatusReceived(RTCStatusSBAS rtcStatusSBAS) {
        
      mRTCSBASStatus = rtcStatusSBAS;
      for (RTCStatusSBASListener listener : mRTCStatusSBASListeners) {
        listener.onSBASStatusReceived(rtcStatusSBAS);
      }
    }


    @Override
    public void onITRFEpochStatusReceived(RTCStatusITRFEpoch rtcStatusITRFEpoch) {
      mRTCStatusITRFEpoch = rtcStatusITRFEpoch;
      for (RTCStatusITRFEpochListener listener : mRTCStatusITRFEpochListeners) {
        listener.onITRFEpochStatusReceived(rtcStatusITRFEpoch);
      }
    }
    @Override
    public void onRTCStatusOmniSTARReceived(RTCStatusOmniSTAR rtcStatusOmniSTAR) {

      mRTCOmniSTARStatus = rtcStatusOmniSTAR;
      for (RTCStatusOmniSTARListener listener : mRTCStatusOmniSTARListeners) {
        listener.onRTCStatusOmniSTARReceived(rtcStatusOmniSTAR);
      }
    }

    @Override
    public void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus rtxSubscriptionStatus) {
      for (RTXSubscription subscription : rtxSubscriptionStatus.subscriptions()) {
        // put replaces any earlier entry of the same type; types absent from this message keep
        // their previous entries.
        mRTXSubscriptions.put(subscription.type(), subscription);
      }
      // Listeners get the message as received, not the merged map; rtxSubscriptionStatus() returns
      // the merged view.
      for (RTXSubscriptionStatusListener listener : mRTXSubscriptionStatusListeners) {
        listener.onRTXSubscriptionStatusReceived(rtxSubscriptionStatus);
      }
    }

    /**
     * The operation callbacks cache nothing and only forward the event to their listeners.
     */
    @Override
    public void onOperationOccurring(ReceiverOperationOccurring receiverOperationOccurring) {
      for (ReceiverOperationOccurringListener listener : mOperationOccurringListeners) {
        listener.onOperationOccurring(receiverOperationOccurring);
      }
    }

    @Override
    public void onOperationOccurred(ReceiverOperationOccurred receiverOperationOccurred) {
      for (ReceiverOperationOccurredListener listener : mOperationOccurredListeners) {
        listener.onOperationOccurred(receiverOperationOccurred);
      }
    }

    @Override
    public void onOperationDenied(ReceiverOperationDenied receiverOperationDenied) {
      for (ReceiverOperationDeniedListener listener : mOperationDeniedListeners) {
        listener.onOperationDenied(receiverOperationDenied);
      }
    }
  }

}
