/*
 * Translates between a GNSS Direct server connection and typed notifications: packets read from
 * the connection are decoded by a PacketConverter and passed to one Listener, and request methods
 * turn commands into packets sent back on that connection. The constructor registers this object
 * with the connection together with a Handler. onPacketRead maps the integer id to a PacketID and
 * picks the decoding and callback for it. Configuration packets share state: each
 * ConfigurationChanging stores the decoded configuration and a changeset against the one before,
 * and the next ConfigurationChanged reports those stored values again. Request methods post their
 * sends to the same Handler, so each send happens later, in posting order.
 */
package com.welvavex.mcs.gnssdirect;

import android.os.Handler;
import android.support.annotation.NonNull;
import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.internal.InstallOptionRequest;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;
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
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationDeniedListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationOccurredListener;
import com.welvavex.mcs.gnssdirect.listeners.ReceiverOperationOccurringListener;
import com.welvavex.mcs.gnssdirect.listeners.TrackingStateListener;
import com.welvavex.mcs.gnssdirect.listeners.WeekTimeListener;

import java.nio.ByteBuffer;
import java.util.Locale;

/*package*/ class GNSSPacketTranslator implements GNSSDirectServerConnection.Listener {
    /**
     * Log tag used by every error and warning logged in this class.
     */
    private static final String TAG = "GNSSDIRECT";

    /**
     * Gathers every callback interface this translator calls, so a single object receives all
     * notifications; it declares no methods of its own.
     */
    public interface Listener extends ConnectedListener, ConnectFailedListener,
        DisconnectListener, WeekTimeListener, PositionSolutionListener,
        TrackingStateListener, ReceiverConfigurationChangingListener,
        ReceiverConfigurationChangedListener, ReceiverOperationOccurringListener,
        ReceiverOperationOccurredListener, ReceiverOperationDeniedListener,
        HardwareStatusListener, RTCStatusInternetListener, RTCStatusListener,
            RTCStatusSBASListener, RTXSubscriptionStatusListener,
        RTCStatusITRFEpochListener, RTCStatusOmniSTARListener {
    }

    /**
     * Supplies incoming packets once registered, and takes every outgoing packet through send.
     */
    private final GNSSDirectServerConnection mConnection;
    /**
     * Handler given to the connection at registration and used to post every request send.
     */
    private final Handler mLifecycle;
    /**
     * Decodes each payload type into its data object and builds every outgoing packet, including
     * plain acknowledgements made from a PacketID alone.
     */
    private final PacketConverter mPacketConverter;
    private final Listener mListener;

    /**
     * Last configuration decoded from ConfigurationChanging. It is null before the first one,
     * after connect, and after a failed decode. A null value makes the next changeset report all
     * differences and makes ConfigurationChanged deliver nothing.
     */
    private ReceiverConfiguration mReceivedConfiguration;
    /**
     * Changeset computed when mReceivedConfiguration was last set, comparing it with the
     * configuration held before; ConfigurationChanged hands it on unchanged.
     */
    private ReceiverConfigurationChangeset mReceivedConfigurationChanges;

    /**
     * Builds its own PacketConverter and delegates to the full constructor.
     */
    public GNSSPacketTranslator(GNSSDirectServerConnection connection,
            Handler lifecycle, Listener listener) {
        this(connection, lifecycle, new PacketConverter(), listener);
    }

    /**
     * Takes the converter as a parameter, so decoding and packet building can be replaced without
     * changing this class.
     */
    public GNSSPacketTranslator(GNSSDirectServerConnection connection,
            Handler lifecycle, PacketConverter packetConverter,
            @NonNull Listener listener) {
        mConnection = connection;
        mLifecycle = lifecycle;
        mPacketConverter = packetConverter;
        // mListener is assigned before this translator is registered together with mLifecycle, so
        // no packet finds it unset.
        mListener = listener;
        // From this call on, the connection may deliver packets to onPacketRead, so every field
        // used there is already assigned above.
        mConnection.addConnectionListener(this, mLifecycle);
    }

    @Override
    public void onPacketRead(int packetID, byte[] packetData) {
        PacketID packet = PacketID.fromPacketId(packetID);
        // Only non-system packets are translated here
        if (!packet.isSystemPacket()) {
            // Wrapping shares packetData without copying; the buffer starts at position zero in
            // big-endian order, and each converter method reads from there.
            ByteBuffer data = ByteBuffer.wrap(packetData);
            try {
                switch (packet) {
                case ConnectFailed:
                    ConnectFailedReason connectFailed = ConnectFailedReason.UNKNOWN;
                    try {
                        connectFailed = mPacketConverter.toConnectFailed(data);
                    }
                    catch (Exception e) {
                        Log.e(TAG, "Converting to ConnectFailedReason failed", e);
                        // A payload that fails to decode is logged and dropped, so onConnectFailed
                        // is not called for it.
                        break;
                    }
                    mListener.onConnectFailed(connectFailed);
                    break;
                case Connected:
                     ReceiverDetails receiver;
											try{
                     		receiver = mPacketConverter.toConnected(data);
											}
											catch(Exception e){
												Log.e(TAG, "Converting to ReceiverDetails failed", e);
           							break;                     	
											}
                     // Reached only when the receiver details decoded; a failed decode skips
                     // onConnected entirely.
                     mListener.onConnected(receiver);
                     break;
                case Disconnected:
                    DisconnectedReason disconnected = DisconnectedReason.UNKNOWN;
                    try {
                        disconnected = mPacketConverter.toDisconnect(data);
                    }catch(Exception e){
                    	Log.e(TAG, "Converting to DisconnectedReason failed", e);
                    	break;
                    }
                    // Reached only after a successful decode, like the other decoded cases.
                    mListener.onDisconnect(disconnected);
                    break;
                case WeekTimeReceived:
                 	WeekTime weekTime;
                 	try{
                 		weekTime = mPacketConverter.toWeekTime(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to WeekTime failed", e);
                 		break;
                 	}
                    // Week time, position, tracking and hardware status cases all follow the same
                    // pattern: decode, log and drop on failure, otherwise deliver once.
                    mListener.onWeekTimeReceived(weekTime);
                    break;

                case PositionSolutionReceived:
                    PositionSolution positionSolution;
                    try{
											positionSolution = mPacketConverter.toPositionSolution(data);
										}
										catch(Exception e){
                 		Log.e(TAG, "Converting to PositionSolution failed", e);
                 		break;
										}
                    mListener.onPositionSolutionReceived(positionSolution);
                    break;

                case TrackingStateReceived:
                 	TrackingState trackingState;
                 	try{
                 		trackingState = mPacketConverter.toTrackingState(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to TrackingState failed", e);
                    	break;
                 	}
                    mListener.onTrackingStateReceived(trackingState);
                    break;

                case HardwareStatusReceived:
                 	HardwareStatus hardwareStatus;
                 	try{
                 		hardwareStatus = mPacketConverter.toHardwareStatus(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to HardwareStatus failed", e);
                 		break;
                 	}
                    mListener.onHardwareStatusReceived(hardwareStatus);
                    break;
                case ConfigurationChanging:
                    // Keep the previous configuration before overwriting it, because the changeset
                    // compares old against new. If last is null, as after connect, the changeset
                    // has both realtime() and receiver() true. If only the real-time settings
                    // differ, only realtime() is true.
                    ReceiverConfiguration last = mReceivedConfiguration;
                    try {
                    	mReceivedConfiguration = mPacketConverter.toReceiverConfiguration(data);
                    	}catch(Exception e){
                    		Log.e(TAG, "Converting to ReceiverConfiguration failed", e);
                    		// Clearing the stored configuration makes a following
                    		// ConfigurationChanged deliver nothing and makes the next decoded
                    		// configuration report all differences.
                    		mReceivedConfiguration = null;
                    		break;
                    	}
                    mReceivedConfigurationChanges = new ReceiverConfigurationChangeset(
                        last, mReceivedConfiguration);
                    ReceiverConfigurationChanging changing = new ReceiverConfigurationChanging(
                        mReceivedConfiguration, mReceivedConfigurationChanges);
                    mListener.onConfigurationChanging(changing);
                    // The acknowledgement goes out only after the listener returns; if
                    // onConfigurationChanging throws, the outer catch logs it and no
                    // acknowledgement is sent.
                    mConnection.send(mPacketConverter.toPacket(PacketID.ConfigurationChangingReceivedAck));
                    break;
                case ConfigurationChanged:
                    // No payload is read for this packet; it reuses the configuration and
                    // changeset from the latest successful ConfigurationChanging, and is skipped
                    // when none is stored.
                    if (null != mReceivedConfiguration) {
                    	
                        ReceiverConfigurationChanged changed = new ReceiverConfigurationChanged(
                            mReceivedConfiguration, mReceivedConfigurationChanges);
                        mListener.onConfigurationChanged(changed);
                    }
                    break;
                case OperationOccurring:
                 	ReceiverOperationOccurring occurring;
                 	try{
                 		occurring=mPacketConverter.toReceiverOperationOccurring(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to OperationOccurring failed", e);
                    	break;
                 	}
                    mListener.onOperationOccurring(occurring);
                    // Acknowledged after the listener returns, in the same order as
                    // ConfigurationChanging; a failed decode or a throwing listener means no
                    // acknowledgement.
                    mConnection.send(mPacketConverter.toPacket(PacketID.OperationOccurringAck));
                    break;
                case OperationOccurred:
                 	ReceiverOperationOccurred occurred;
                 	try{
                 		occurred = mPacketConverter.toReceiverOperationOccurred(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to OperationOccurred failed", e);
                 		break;
                 	}
                    mListener.onOperationOccurred(occurred);
                    break;
                case OperationRequestDenied:
                    // The payload is not read; the listener always receives a newly created
                    // ReceiverOperationDenied with no decoded content.
                    ReceiverOperationDenied denied = new ReceiverOperationDenied();
                    mListener.onOperationDenied(denied);
                    break;
					case RTCStatusReceived:
					 	RTCStatus rtcStatus;
                 	try{
                 		rtcStatus = mPacketConverter.toRTCStatus(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to RTCStatus failed", e);
                 		break;
                 	}
					    // RTC, Internet, SBAS, OmniSTAR, ITRF epoch and RTX subscription statuses
					    // each decode their own payload type and call their own listener method,
					    // with failures logged and dropped.
					    mListener.onRTCStatusReceived(rtcStatus);
					    break;
                case InternetStatusReceived:
                 	RTCStatusInternet rtcStatusInternet;
                 	try{
                 		rtcStatusInternet = mPacketConverter.toInternetStatus(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to RTCStatusInternet failed", e);
                 		break;
                 	}
                    mListener.onInternetStatusReceived(rtcStatusInternet);
                    break;
                case SBASStatusReceived:
                 	RTCStatusSBAS rtcStatusSBAS;
                 	try{
                 		rtcStatusSBAS = mPacketConverter.toSBASStatus(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to RTCStatusSBAS failed", e);
                 		break;
                 	}
                    mListener.onSBASStatusReceived(rtcStatusSBAS);
                    break;
                case OmniSTARStatusReceived:
                 	RTCStatusOmniSTAR rtcStatusOmnistar;
                 	try{
                 		rtcStatusOmnistar = mPacketConverter.toOmniSTARStatus(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to RTCStatusOmniSTAR failed", e);
                 		break;
                 	}
                    mListener.onRTCStatusOmniSTARReceived(rtcStatusOmnistar);
                    break;
                case ITRFEpochStatusReceived:
                 	RTCStatusITRFEpoch rtcStatusITRFEpoch;
                 	try{
                 		rtcStatusITRFEpoch = mPacketConverter.toITRFEpochStatus(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to RTCStatusITRFEpoch failed", e);
                 		break;
                 	}
                    mListener.onITRFEpochStatusReceived(rtcStatusITRFEpoch);
                    break;
                case RTXSubscriptionStatusReceived:
                 	RTXSubscriptionStatus rtxSubscriptionStatus;
                 	try{
                 		rtxSubscriptionStatus = mPacketConverter.toRTXSubscriptionStatus(data);
                 	}
                 	catch(Exception e){
                 		Log.e(TAG, "Converting to RTXSubscriptionStatus failed", e);
                 		break;
                 	}
                    mListener.onRTXSubscriptionStatusReceived(rtxSubscriptionStatus);
                    break;
                // Matched and ignored here, so this id does not reach the default warning.
                case ConfigurationChangeRequest:
                    break;
                default:
                    // Logs the raw integer, since the mapped PacketID matched no case above.
                    Log.w(TAG, String.format(Locale.US, "Unknown packet id %d", packetID));
                    break;
                } // switch
            } catch (Exception e) {
                // Formats the PacketID with %s, so the log names the packet type rather than its
                // number.
                Log.e(TAG, String.format(Locale.US, "Failed to process packet %s", packet), e);
            } // catch(Exception)
        } // if(!packet.isSystemPacket())
    } // onPacketRead

    /**
     * Closing needs no handling here; the stored configuration is kept until connect clears it.
     */
    @Override
    public void onClosed(boolean unexpected) {
    }

    /**
     * Called on the mLifecycle handler. The stored configuration is cleared at once, ahead of a
     * ConfigurationChanging already queued there, so the first configuration after connecting
     * reports all differences. The send runs later on the handler, so this call returns before the
     * request is sent.
     */
    public void connect(final ConnectRequest connectRequest) {
        mReceivedConfiguration = null;
        mReceivedConfigurationChanges = null;
        // The request object is captured now and turned into a packet only when the Handler runs
        // this Runnable.
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                mConnection.send(mPacketConverter.toPacket(connectRequest));
            }
        });
    }

    /**
     * Returns at once; the DisconnectRequest packet is built and sent when the Handler runs it,
     * after anything posted earlier. Stored configuration is left untouched.
     */
    public void disconnect() {
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                mConnection.send(mPacketConverter.toPacket(PacketID.DisconnectRequest));
            }
        });
    }

    /**
     * Same posting pattern as disconnect, sending a ResetRequest packet.
     */
    public void resetReceiver() {
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                mConnection.send(mPacketConverter.toPacket(PacketID.ResetRequest));
            }
        });
    }

    /**
     * Same posting pattern, sending a PowerDownRequest packet.
     */
    public void powerDownReceiver() {
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                mConnection.send(mPacketConverter.toPacket(PacketID.PowerDownRequest));
            }
        });
    }

    /**
     * The key string is captured as given and wrapped in an InstallOptionRequest only when the
     * Handler runs the Runnable, so building the packet happens on the Handler as well.
     */
    public void installOptionKey(final String optionKey) {
        mLifecycle.post(new Runnable() {
            @Override
            public void run() {
                mConnection.send(mPacketConverter.toPacket(new InstallOptionRequest(optionKey)));
            }
        });
    }
}
