// Stand-in for the GNSS Direct server, another program on the device that drives the GNSS receiver
// and can't be had here. It serves one client at a time on loopback, in the frames that PacketFramer
// builds, and plays the server and its receiver: it admits every client app (it holds no key and
// checks none) unless its caller has it refuse the next one, connects to the receiver it was made
// with, applies configurations, carries out resets and power-downs, refuses every option key, and
// sends the receiver reports and close requests its caller gives.
package com.welvavex.mcs.gnssdirect.standin;

import android.net.Uri;
import android.util.Log;

import com.welvavex.mcs.gnssdirect.dataobjects.Augmentation;
import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverCapabilities;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.SVBandDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.PositionFrequencyType;
import com.welvavex.mcs.gnssdirect.enums.SVBandType;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.converters.PacketConverter;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Date;
import java.util.Map;

public final class StandInServer implements Closeable {
    private static final String TAG = "GNSSDIRECTSTANDIN";
    private static final long TICKS_AT_UNIX_EPOCH = 621355968000000000L;
    private static final byte AUTHORIZED = 1;
    private static final byte BAD_URI = 4;
    private static final byte NORMAL = 1;
    private static final byte RECEIVER_RESET = 3;
    private static final byte RECEIVER_POWER_DOWN = 4;
    private static final byte OPERATION_RESET = 2;
    private static final byte OPERATION_POWER_DOWN = 3;

    /** Writes a payload into the frame's buffer. */
    private interface Payload {
        void write(ByteBuffer buffer);
    }

    private final String mDeviceId;
    private final String mSerialNumber;
    private final String mFirmwareVersion;
    private final ReceiverCapabilities mCapabilities;
    private final PacketFramer mOutgoing = new PacketFramer();
    private final PacketConverter mConverter = new PacketConverter();
    private final Object mSendLock = new Object();

    private ServerSocket mServerSocket;
    private Thread mServeThread;
    private volatile Socket mClient;
    /** The operation whose OperationOccurring awaits the client's acknowledgement. */
    private byte mPendingOperation;
    private boolean mConfigurationPending;
    /** The code that answers the next authorization request. */
    private volatile byte mNextAuthorization = AUTHORIZED;

    /**
     * The receiver this server drives: its ids, its firmware version ("number MM/dd/yyyy") and
     * what it can do.
     */
    public StandInServer(String deviceId, String serialNumber, String firmwareVersion,
                         ReceiverCapabilities capabilities) {
        mDeviceId = deviceId;
        mSerialNumber = serialNumber;
        mFirmwareVersion = firmwareVersion;
        mCapabilities = capabilities;
    }

    /**
     * Listens on loopback at the port given, 0 meaning any free port, and returns the port.
     */
    public int start(int port) throws IOException {
        mServerSocket = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        mServeThread = new Thread(this::serve, "GNSSDirect stand-in server");
        mServeThread.setDaemon(true);
        mServeThread.start();
        return mServerSocket.getLocalPort();
    }

    private void serve() {
        while (!mServerSocket.isClosed()) {
            try (Socket client = mServerSocket.accept()) {
                mClient = client;
                PacketFramer incoming = new PacketFramer();
                InputStream in = client.getInputStream();
                byte[] chunk = new byte[2048];
                int count;
                while ((count = in.read(chunk)) > 0) {
                    ByteBuffer read = ByteBuffer.allocate(count);
                    read.put(chunk, 0, count);
                    incoming.readPackets(this::onPacket, read);
                }
            } catch (IOException e) {
                Log.d(TAG, "client session ended: " + e.getMessage());
            } finally {
                mClient = null;
            }
        }
    }

    /** Answers the next authorization request with the refusal code given in place of AUTHORIZED. */
    public void refuseNextAuthorization(byte code) {
        mNextAuthorization = code;
    }

    /** Drops the client's socket, as a server that crashed would. */
    public void dropClient() throws IOException {
        Socket client = mClient;
        if (client != null) {
            client.close();
        }
    }

    @Override
    public void close() throws IOException {
        mServerSocket.close();
        dropClient();
        try {
            mServeThread.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void onPacket(int packetId, byte[] packet) {
        ByteBuffer payload = ByteBuffer.wrap(packet).order(ByteOrder.LITTLE_ENDIAN);
        PacketID id = PacketID.fromPacketId(packetId);
        if (id == null) {
            Log.w(TAG, "unknown packet id " + packetId);
            return;
        }
        switch (id) {
        case Ping:
            send(PacketID.PingResponse, buffer -> { });
            break;
        case RequestAuthorization:
            byte answer = mNextAuthorization;
            mNextAuthorization = AUTHORIZED;
            send(PacketID.AuthorizationResponse, buffer -> buffer.put(answer));
            break;
        case ConnectRequest:
            if (Uri.parse(FrameAccessor.getString(payload)).getScheme() == null) {
                send(PacketID.ConnectFailed, buffer -> buffer.put(BAD_URI));
            } else {
                send(PacketID.Connected, this::writeReceiverDetails);
            }
            break;
        case DisconnectRequest:
            send(PacketID.Disconnected, buffer -> buffer.put(NORMAL));
            break;
        case ConfigurationChangeRequest:
            applyConfiguration(packet);
            break;
        case ConfigurationChangingReceivedAck:
            if (mConfigurationPending) {
                mConfigurationPending = false;
                send(PacketID.ConfigurationChanged, buffer -> { });
            }
            break;
        case ResetRequest:
            startOperation(OPERATION_RESET);
            break;
        case PowerDownRequest:
            startOperation(OPERATION_POWER_DOWN);
            break;
        case OperationOccurringAck:
            finishOperation();
            break;
        case InstallOptionRequest:
            // An option key is a licence for the receiver; this stand-in accepts none.
            send(PacketID.OperationRequestDenied, buffer -> { });
            break;
        default:
            break;
        }
    }

    private void writeReceiverDetails(ByteBuffer buffer) {
        FrameAccessor.putString(buffer, mDeviceId);
        FrameAccessor.putString(buffer, mSerialNumber);
        FrameAccessor.putString(buffer, mFirmwareVersion);
        FrameAccessor.putString(buffer, "");
        FrameAccessor.putBoolean(buffer, mCapabilities.isPowerLevelCapable());
        FrameAccessor.putBoolean(buffer, mCapabilities.hasInternalAntenna());
        FrameAccessor.putBoolean(buffer, mCapabilities.hasExternalAntenna());
        FrameAccessor.putBoolean(buffer, mCapabilities.isMultiHzCapable());
        FrameAccessor.putBoolean(buffer, mCapabilities.isRTXCapable());
        FrameAccessor.putBoolean(buffer, mCapabilities.isRTXSatelliteCapable());
    }

    /**
     * Applies the configuration as requested, or denies a rate above OneHz to a receiver that is
     * not multi-Hz capable. The ConfigurationChanging packet carries the requested bytes back.
     */
    private void applyConfiguration(byte[] request) {
        ReceiverConfiguration configuration;
        try {
            configuration = mConverter.toReceiverConfiguration(ByteBuffer.wrap(request));
        } catch (Exception e) {
            Log.e(TAG, "unreadable configuration", e);
            send(PacketID.ConfigurationChangeDenied, buffer -> { });
            return;
        }
        PositionFrequencyType rate = configuration.receiverSettings().positionFrequencyType();
        if (rate.compareTo(PositionFrequencyType.OneHz) > 0 && !mCapabilities.isMultiHzCapable()) {
            send(PacketID.ConfigurationChangeDenied, buffer -> { });
        } else {
            mConfigurationPending = true;
            send(PacketID.ConfigurationChanging, buffer -> buffer.put(request));
        }
    }

    private void startOperation(byte operation) {
        mPendingOperation = operation;
        send(PacketID.OperationOccurring, buffer -> buffer.put(operation).put((byte) 1));
    }

    private void finishOperation() {
        byte operation = mPendingOperation;
        if (operation == 0) {
            return;
        }
        mPendingOperation = 0;
        send(PacketID.OperationOccurred, buffer -> buffer.put(operation).put((byte) 1));
        byte reason = (operation == OPERATION_RESET) ? RECEIVER_RESET : RECEIVER_POWER_DOWN;
        send(PacketID.Disconnected, buffer -> buffer.put(reason));
    }

    public void reportWeekTime(WeekTime weekTime) {
        send(PacketID.WeekTimeReceived, buffer -> putWeekTime(buffer, weekTime));
    }

    /** Writes only the blocks that the solution holds, each with its flag set. */
    public void reportPositionSolution(PositionSolution solution) {
        send(PacketID.PositionSolutionReceived, buffer -> {
            putWeekTime(buffer, solution.weekTime());
            buffer.put((byte) solution.modeType().typeId());
            int flags = (solution.position() != null ? 1 : 0)
                    | (solution.velocity2D() != null ? 1 << 1 : 0)
                    | (solution.velocity3D() != null ? 1 << 2 : 0)
                    | (solution.heading() != null ? 1 << 3 : 0)
                    | (solution.cea() != null ? 1 << 4 : 0)
                    | (solution.dopInfo() != null ? 1 << 5 : 0)
                    | (solution.augmentation() != null ? 1 << 6 : 0)
                    | (solution.satellites() != null ? 1 << 7 : 0);
            buffer.putShort((short) flags);
            if (solution.position() != null) {
                buffer.putDouble(solution.position().latitude());
                buffer.putDouble(solution.position().longitude());
                buffer.putDouble(solution.position().altitude());
                FrameAccessor.putBoolean(buffer, solution.position().altitudeIsHAE());
            }
            if (solution.velocity2D() != null) {
                buffer.putDouble(solution.velocity2D().horizontal()).putDouble(solution.velocity2D().vertical());
            }
            if (solution.velocity3D() != null) {
                buffer.putDouble(solution.velocity3D().north()).putDouble(solution.velocity3D().east())
                        .putDouble(solution.velocity3D().vertical());
            }
            if (solution.heading() != null) {
                buffer.putDouble(solution.heading().locked()).putDouble(solution.heading().unlocked());
            }
            if (solution.dopInfo() != null) {
                buffer.putDouble(solution.dopInfo().PDOP()).putDouble(solution.dopInfo().HDOP())
                        .putDouble(solution.dopInfo().VDOP()).putDouble(solution.dopInfo().TDOP());
            }
            if (solution.cea() != null) {
                buffer.putDouble(solution.cea().horizontal()).putDouble(solution.cea().vertical());
            }
            Augmentation augmentation = solution.augmentation();
            if (augmentation != null) {
                int frequencies = 0;
                for (Augmentation.FrequencyType frequency : augmentation.frequencyTypes()) {
                    frequencies |= frequency.typeId();
                }
                buffer.put((byte) augmentation.solutionType().typeId())
                        .put((byte) augmentation.engineType().typeId())
                        .put((byte) augmentation.sourceType().typeId())
                        .put((byte) augmentation.occupationType().typeId())
                        .put((byte) frequencies)
                        .put((byte) augmentation.rtxType().typeId());
            }
            if (solution.satellites() != null) {
                buffer.put((byte) solution.satellites().size());
                for (SVID svid : solution.satellites()) {
                    putSVID(buffer, svid);
                }
            }
        });
    }

    public void reportTrackingState(Iterable<SatelliteDetails> satellites) {
        send(PacketID.TrackingStateReceived, buffer -> putSatellites(buffer, satellites));
    }

    public void reportHardwareStatus(HardwareStatus status) {
        send(PacketID.HardwareStatusReceived, buffer -> {
            FrameAccessor.putBoolean(buffer, status.isCharging());
            buffer.putDouble(status.powerPercent()).putDouble(status.batteryLowPercent())
                    .putDouble(status.batteryDeadPercent());
            FrameAccessor.putBoolean(buffer, status.antennaConnected());
            FrameAccessor.putBoolean(buffer, status.externalAntenna());
        });
    }

    public void reportRTCStatus(int rtcAge) {
        send(PacketID.RTCStatusReceived, buffer -> buffer.putInt(rtcAge));
    }

    public void reportInternetStatus(RTCStatusInternet status) {
        send(PacketID.InternetStatusReceived, buffer -> {
            buffer.put((byte) status.serverType().internetServerTypeId());
            FrameAccessor.putBoolean(buffer, status.isConnected());
            buffer.put((byte) status.connectionError().internetConnectionErrorId());
            buffer.putLong(status.bytesReceived()).putLong(status.timeConnected());
        });
    }

    public void reportSBASStatus(RTCStatusSBAS status) {
        send(PacketID.SBASStatusReceived, buffer -> putSatellites(buffer, status.satellites()));
    }

    public void reportOmniSTARStatus(RTCStatusOmniSTAR status) {
        send(PacketID.OmniSTARStatusReceived, buffer -> {
            buffer.put((byte) status.service().omniSTARSeriviceTypeId());
            buffer.put((byte) status.status().omniSTARStatusTypeId());
            buffer.put(status.svid());
            buffer.putInt((int) status.frequencyHz());
            buffer.putShort((short) status.dataRate());
            buffer.putDouble(status.snr());
        });
    }

    public void reportITRFEpochStatus(RTCStatusITRFEpoch status) {
        send(PacketID.ITRFEpochStatusReceived, buffer -> buffer.putLong(status.frameFlag())
                .putLong(status.epoch()).putLong(status.tectonicPlate()).putDouble(status.velocityX())
                .putDouble(status.velocityY()).putDouble(status.velocityZ()));
    }

    /** Dates go as .NET ticks, 0 for none. */
    public void reportRTXSubscriptionStatus(RTXSubscriptionStatus status) {
        send(PacketID.RTXSubscriptionStatusReceived, buffer -> {
            buffer.put((byte) status.subscriptions().size());
            for (RTXSubscription subscription : status.subscriptions()) {
                buffer.put((byte) subscription.type().typeId());
                buffer.putLong(toTicks(subscription.startDate()));
                buffer.putLong(toTicks(subscription.endDate()));
            }
        });
    }

    public void requestUserPermission(String permission) {
        send(PacketID.UserPermissionRequest, buffer -> FrameAccessor.putString(buffer, permission));
    }

    /** Asks the client to close its connection. */
    public void requestClientClose() {
        send(PacketID.RequestClientClose, buffer -> { });
    }

    private static long toTicks(Date date) {
        return date == null ? 0 : date.getTime() * 10000 + TICKS_AT_UNIX_EPOCH;
    }

    private static void putWeekTime(ByteBuffer buffer, WeekTime weekTime) {
        buffer.putShort((short) weekTime.week());
        buffer.putInt((int) weekTime.timeOfWeekMS());
        buffer.putShort((short) weekTime.utcOffsetSecs());
    }

    /** SVIDs are the one big-endian field. */
    private static void putSVID(ByteBuffer buffer, SVID svid) {
        buffer.put((byte) (svid.hashCode() >> 8)).put((byte) svid.hashCode());
    }

    private static void putSatellites(ByteBuffer buffer, Iterable<SatelliteDetails> satellites) {
        int countPosition = buffer.position();
        buffer.put((byte) 0);
        byte count = 0;
        for (SatelliteDetails satellite : satellites) {
            count++;
            putSVID(buffer, satellite.id());
            buffer.putInt(satellite.bands().size());
            for (Map.Entry<SVBandType, SVBandDetails> band : satellite.bands().entrySet()) {
                buffer.put((byte) band.getKey().ordinal());
                buffer.putDouble(band.getValue().snr());
                FrameAccessor.putBoolean(buffer, band.getValue().isTracking());
                FrameAccessor.putBoolean(buffer, band.getValue().isTrackingAtBase());
            }
            buffer.putDouble(satellite.elevation()).putDouble(satellite.azimuth());
            FrameAccessor.putBoolean(buffer, satellite.isTracked());
            FrameAccessor.putBoolean(buffer, satellite.isDisabled());
            FrameAccessor.putBoolean(buffer, satellite.isUnhealthy());
            FrameAccessor.putBoolean(buffer, satellite.isUsed());
        }
        buffer.put(countPosition, count);
    }

    private void send(PacketID packetId, Payload payload) {
        synchronized (mSendLock) {
            byte[] packet = mOutgoing.buildPacket(packetId.packetId(),
                    (PacketFramer.PayloadBuilder<Payload>) (buffer, content) -> content.write(buffer), payload);
            Socket client = mClient;
            try {
                if (client != null) {
                    client.getOutputStream().write(packet);
                }
            } catch (IOException e) {
                Log.w(TAG, "couldn't send " + packetId, e);
            }
        }
    }
}
