/*
 * Translates between wire payloads and the receiver's data objects in both directions. Outgoing
 * requests go through the shared PacketFramer, which receives a packet id, a PayloadBuilder (an
 * inline one or a converter created in the constructor) and the content to write. Incoming
 * payloads are decoded by the to... methods. Each reads its fields in a fixed order from the
 * ByteBuffer's current position, so a call consumes only its own fields and leaves the position at
 * whatever follows. Many of the readers switch the buffer to little-endian for their reads and
 * restore the caller's byte order in a finally block, even when a read throws.
 */
package com.welvavex.mcs.gnssdirect.internal.converters;

import android.net.Uri;

import com.welvavex.mcs.gnssdirect.dataobjects.Augmentation;
import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.Axis2D;
import com.welvavex.mcs.gnssdirect.dataobjects.Axis3D;
import com.welvavex.mcs.gnssdirect.dataobjects.DOPInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.Heading;
import com.welvavex.mcs.gnssdirect.dataobjects.Position3D;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverCapabilities;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.dataobjects.VersionInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.AuthorizationResponse;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.enums.RTXSubscriptionType;
import com.welvavex.mcs.gnssdirect.internal.ConnectRequest;
import com.welvavex.mcs.gnssdirect.internal.FrameAccessor;
import com.welvavex.mcs.gnssdirect.internal.FramingException;
import com.welvavex.mcs.gnssdirect.internal.InstallOptionRequest;
import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketID;
import com.welvavex.mcs.gnssdirect.internal.UnknownContentException;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;

/**
 * Holds one framer and one instance of each sub-converter for its whole life, and every conversion
 * method on the same PacketConverter reuses them.
 */
public class PacketConverter {

    private final String TAG = "GNSSDIRECT";
    /**
     * Framer used by every toPacket overload to wrap a packet id and its payload into bytes.
     */
    private PacketFramer mFramer;
    private final AuthorizationInfoConverter mAuthorizationInfoConverter;
    private final SVIDConverter mSVIDConverter;
    private final ReceiverConfigurationConverter mReceiverConfigurationConverter;

    private final HardwareStatusConverter mHardwareStatusConverter;

    private final RTCStatusConverter mRTCStatusConverter;
    private final RTCStatusInternetConverter mInternetStatusConverter;
    private final RTCStatusSBASConverter mSBASStatusConverter;
    private final RTCStatusITRFEpochConverter mITRFEpochStatusConverter;
    private final RTCStatusOmniSTARConverter mOmniSTARStatusConverter;

    private final OperationOccurringConverter mReceiverOperationOccurringConverter;

    private final OperationOccurredConverter mReceiverOperationOccurredConverter;

    private final UserPermissionConverter mUserPermissionConverter;

    /**
     * Creates every helper up front, so none of the converter fields is null once construction
     * finishes.
     */
    public PacketConverter() {
        mFramer = new PacketFramer();
        mAuthorizationInfoConverter = new AuthorizationInfoConverter();
        mSVIDConverter = new SVIDConverter();
        mReceiverConfigurationConverter = new ReceiverConfigurationConverter();
        mHardwareStatusConverter = new HardwareStatusConverter();
        mRTCStatusConverter = new RTCStatusConverter();
        mInternetStatusConverter = new RTCStatusInternetConverter();
        mSBASStatusConverter = new RTCStatusSBASConverter();
        mITRFEpochStatusConverter = new RTCStatusITRFEpochConverter();
        mOmniSTARStatusConverter = new RTCStatusOmniSTARConverter();
        mReceiverOperationOccurringConverter = new OperationOccurringConverter();
        mReceiverOperationOccurredConverter = new OperationOccurredConverter();
        mUserPermissionConverter = new UserPermissionConverter();
    }

    /**
     * Builds a packet that carries only the given id: the inline builder writes nothing and its
     * content argument is null, so the payload is empty.
     */
    public byte[] toPacket(PacketID packetId) {
        return mFramer.buildPacket(packetId.packetId(), new PacketFramer.PayloadBuilder<Object>() {
            @Override
            public void build(ByteBuffer payload, Object unused) {

            }
        }, null);
    }

    /**
     * Authorization requests always use the RequestAuthorization id, and the payload layout is
     * whatever AuthorizationInfoConverter writes.
     */
    public byte[] toPacket(AuthorizationInfo authorizationInfo) {
        return mFramer.buildPacket(PacketID.RequestAuthorization.packetId(), mAuthorizationInfoConverter, authorizationInfo);
    }

    /**
     * Reads one byte from the current position. Code 0 and any code other than 1 or 2 map to
     * NOT_AUTHORIZED, so an unrecognised reply counts as a refusal; for example 7 yields
     * NOT_AUTHORIZED.
     */
    public AuthorizationResponse toAuthorizationResponse(ByteBuffer payload) {
        final byte response = payload.get();

        AuthorizationResponse result;
        switch (response) {
            case 0:
                result = AuthorizationResponse.NOT_AUTHORIZED;
                break;
            case 1:
                result = AuthorizationResponse.AUTHORIZED;
                break;
            case 2:
                result = AuthorizationResponse.CLIENT_TOO_OLD;
                break;
            default:
                result = AuthorizationResponse.NOT_AUTHORIZED;
                break;
        }

        return result;
    }

    /**
     * Rejects a null request before any framing happens. The payload is the connection URI in its
     * toString form, written as a single string through FrameAccessor.putString.
     */
    public byte[] toPacket(final ConnectRequest connectionRequest) {
        if (connectionRequest == null) {
            throw new IllegalArgumentException("Connection Request is null");
        }

        return mFramer.buildPacket(PacketID.ConnectRequest.packetId(), new PacketFramer.PayloadBuilder<Uri>() {
            @Override
            public void build(ByteBuffer payload, Uri connectionUri) {
                FrameAccessor.putString(payload, connectionUri.toString());
            }
        }, connectionRequest.getConnectionUri());
    }

    /**
     * Null is rejected here because the same converter object is handed to the framer as the
     * builder and its content would otherwise reach it unchecked.
     */
    public byte[] toPacket(final ReceiverConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException(
                    "configuration cannot be null when trying to send a configuration "
                            + "to the server");
        }

        return mFramer.buildPacket(PacketID.ConfigurationChangeRequest.packetId(), mReceiverConfigurationConverter, configuration);
    }

	/**
	 * The payload is only the option key string, and the request object is passed through to the
	 * inline builder as its content.
	 */
	public byte[] toPacket(final InstallOptionRequest installOptionRequest) {
		return mFramer.buildPacket(PacketID.InstallOptionRequest.packetId(), new PacketFramer.PayloadBuilder<InstallOptionRequest>() {
			@Override
			public void build(final ByteBuffer payload, final InstallOptionRequest content) {
				FrameAccessor.putString(payload, content.optionKey());
			}
		}, installOptionRequest);
	}

    /**
     * Codes 1 to 5 map to specific failures, and 0 or any other value, negative bytes included,
     * becomes UNKNOWN.
     */
    public ConnectFailedReason toConnectFailed(ByteBuffer buffer) {
        final byte code = buffer.get();

        ConnectFailedReason reason;
        switch (code) {
            case 1:
                reason = ConnectFailedReason.FAILED_TO_OPEN;
                break;
            case 2:
                reason = ConnectFailedReason.FAILED_TO_CONNECT;
                break;
            case 3:
                reason = ConnectFailedReason.TIMEOUT_OCCURRED;
                break;
            case 4:
                reason = ConnectFailedReason.BAD_URI;
                break;
            case 5:
                reason = ConnectFailedReason.SERVER_ERROR;
                break;
            default:
                reason = ConnectFailedReason.UNKNOWN;
                break;
        }
        return reason;
    }

    /**
     * Decodes four strings followed by six booleans, in exactly this order: device id, serial
     * number, firmware version, alpha/beta version, then power-level, internal antenna, external
     * antenna, multi-Hz, RTX and RTX-with-satellite capability. Reading any field out of order
     * would shift every later one. Unlike the little-endian readers below, it leaves the buffer's
     * byte order as the caller set it.
     */
    public ReceiverDetails toConnected(ByteBuffer buffer) throws FramingException, ParseException {
        String deviceId = FrameAccessor.getString(buffer);
        String serialNumber = FrameAccessor.getString(buffer);

        // A version string that cannot be parsed makes VersionInfo throw.
        String originalVersionString = FrameAccessor.getString(buffer);
        VersionInfo productFirmwareVersion = new VersionInfo(originalVersionString);

        String alphaBetaFirmwareVersion = FrameAccessor.getString(buffer);

        boolean isAlphaBetaReceiver = !alphaBetaFirmwareVersion.isEmpty(); //Its alpha/beta if there is a string.

        // Stays null for a regular release, so ReceiverInfo gets a null alpha/beta version
        // whenever the fourth string is empty.
        VersionInfo alphBetaVersionInfo = null;
        if (isAlphaBetaReceiver) {
            alphBetaVersionInfo = new VersionInfo(alphaBetaFirmwareVersion);
        }

        ReceiverInfo receiverInfo = new ReceiverInfo(deviceId, serialNumber, productFirmwareVersion, isAlphaBetaReceiver, alphBetaVersionInfo);

        boolean powerLevelCapable = FrameAccessor.getBoolean(buffer);
        boolean intAntenna = FrameAccessor.getBoolean(buffer);
        boolean extAntenna = FrameAccessor.getBoolean(buffer);
        boolean multiHzCapable = FrameAccessor.getBoolean(buffer);
        boolean rtxCapable = FrameAccessor.getBoolean(buffer);
        boolean rtxWithSatCapable = FrameAccessor.getBoolean(buffer);

        ReceiverCapabilities capabilities = new ReceiverCapabilities(powerLevelCapable, intAntenna, extAntenna, multiHzCapable, rtxCapable, rtxWithSatCapable);

        return new ReceiverDetails(receiverInfo, capabilities);
    }

    /**
     * Same mapping shape as toConnectFailed: 1 to 5 are known reasons and any other byte is
     * UNKNOWN.
     */
    public DisconnectedReason toDisconnect(ByteBuffer buffer) {
        final byte reasonId = buffer.get();

        DisconnectedReason reason;
        switch (reasonId) {
            case 1:
                reason = DisconnectedReason.NORMAL;
                break;
            case 2:
                reason = DisconnectedReason.TIMEOUT_OCCURRED;
                break;
            case 3:
                reason = DisconnectedReason.RECEIVER_RESET;
                break;
            case 4:
                reason = DisconnectedReason.RECEIVER_POWER_DOWN;
                break;
            case 5:
                reason = DisconnectedReason.SERVER_ERROR;
                break;
            default:
                reason = DisconnectedReason.UNKNOWN;
                break;
        }
        return reason;
    }

    /**
     * Reads the week number, the time of week in milliseconds and the UTC offset through the
     * unsigned readers, widening them to int, long and int. Restoring the original order in
     * finally means a caller keeps its own byte order even if a read throws partway.
     */
    public WeekTime toWeekTime(ByteBuffer buffer) {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            int week = FrameAccessor.getUnsignedShort(buffer);
            long timeOfWeekMs = FrameAccessor.getUnsignedInt(buffer);
            int utcOffset = FrameAccessor.getUnsignedShort(buffer);

            return new WeekTime(week, timeOfWeekMs, utcOffset);
        } finally {
            buffer.order(original);
        }
    }

    /**
     * A single id byte; the mapping to a type, and the result for an unrecognised id, are left to
     * RTXSubscriptionType.fromRTXSubscriptionTypeId.
     */
    public RTXSubscriptionType toRTXSubscriptionType(ByteBuffer buffer) {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            byte subscriptionTypeId = FrameAccessor.getByte(buffer);
            return RTXSubscriptionType.fromRTXSubscriptionTypeId(subscriptionTypeId);
        } finally {
            buffer.order(original);
        }
    }

    /**
     * Two doubles, X then Y. toPositionSolution uses this reader for both the 2D velocity and the
     * CEA block.
     */
    public Axis2D toAxis2D(ByteBuffer buffer) {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            double axisX = FrameAccessor.getDouble(buffer);
            double axisY = FrameAccessor.getDouble(buffer);

            return new Axis2D(axisX, axisY);
        } finally {
            buffer.order(original);
        }
    }

    public Axis3D toAxis3D(ByteBuffer buffer) {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            double axisX = FrameAccessor.getDouble(buffer);
            double axisY = FrameAccessor.getDouble(buffer);
            double axisZ = FrameAccessor.getDouble(buffer);

            return new Axis3D(axisX, axisY, axisZ);
        } finally {
            buffer.order(original);
        }
    }

    /**
     * Six one-byte ids in a fixed order, each mapped by its own enum factory. The frequency byte
     * is turned into an EnumSet, not a single value.
     */
    public Augmentation toAugmentation(ByteBuffer buffer) {

        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            byte solutionTypeId = FrameAccessor.getByte(buffer);
            byte engineTypeId = FrameAccessor.getByte(buffer);
            byte sourceTypeId = FrameAccessor.getByte(buffer);
            byte occupationTypeId = FrameAccessor.getByte(buffer);
            byte frequencyTypeId = FrameAccessor.getByte(buffer);
            byte rtxTypeId = FrameAccessor.getByte(buffer);

            Augmentation.SolutionType solutionType = Augmentation.SolutionType.fromSolutionTypeId(solutionTypeId);
            Augmentation.EngineType engineType = Augmentation.EngineType.fromEngineTypeId(engineTypeId);
            Augmentation.SourceType sourceType = Augmentation.SourceType.fromSourceTypeId(sourceTypeId);
            Augmentation.OccupationType occupationType = Augmentation.OccupationType.fromOccupationTypeId(occupationTypeId);
            EnumSet<Augmentation.FrequencyType> frequencyTypes = Augmentation.FrequencyType.fromFrequencyTypeId(frequencyTypeId);
            Augmentation.RTXType rtxType = Augmentation.RTXType.fromRTXTypeId(rtxTypeId);

            return new Augmentation(solutionType, engineType, sourceType, occupationType, frequencyTypes, rtxType);
        } finally {
            buffer.order(original);
        }
    }

    /**
     * Four doubles in the order PDOP, HDOP, VDOP, TDOP.
     */
    public DOPInfo toDOPInfo(ByteBuffer buffer) {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            double pdop = FrameAccessor.getDouble(buffer);
            double hdop = FrameAccessor.getDouble(buffer);
            double vdop = FrameAccessor.getDouble(buffer);
            double tdop = FrameAccessor.getDouble(buffer);

            return new DOPInfo(pdop, hdop, vdop, tdop);
        } finally {
            buffer.order(original);
        }
    }

    /**
     * Locked heading, then unlocked heading, each read as a double.
     */
    public Heading toHeading(ByteBuffer buffer) {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            double locked = FrameAccessor.getDouble(buffer);
            double unlocked = FrameAccessor.getDouble(buffer);

            return new Heading(locked, unlocked);
        } finally {
            buffer.order(original);
        }
    }

    /**
     * Latitude, longitude and altitude as doubles, then a boolean that Position3D receives as its
     * altitudeIsHAE flag.
     */
    public Position3D toPosition3D(ByteBuffer buffer) throws FramingException {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            double latitude = FrameAccessor.getDouble(buffer);
            double longitude = FrameAccessor.getDouble(buffer);
            double altitude = FrameAccessor.getDouble(buffer);
            boolean altitudeIsHAE = FrameAccessor.getBoolean(buffer);
            return new Position3D(latitude, longitude, altitude, altitudeIsHAE);
        } finally {
            buffer.order(original);
        }
    }

    /**
     * Reads a week time, a mode byte and a 16-bit flags word, then only the optional blocks whose
     * flag bits are set. A block whose bit is clear takes no bytes, and its field stays null in
     * the result. Blocks are read as position, 2D velocity, 3D velocity, heading, DOP, CEA,
     * augmentation, satellites. DOP comes before CEA even though CEA has the lower bit, so this
     * order must match the sender, not the bit numbering. Example: flags 0x21 set bits 0 and 5, so
     * a position and then DOP info are read and every other block is null.
     */
    public PositionSolution toPositionSolution(ByteBuffer buffer) throws FramingException {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);

            // Each nested reader sets and restores little-endian itself. Because the outer call
            // has already switched to little-endian, their restores leave it unchanged until the
            // outer finally runs.
            WeekTime solutionTime = toWeekTime(buffer);
            byte modeTypeId = FrameAccessor.getByte(buffer);
            PositionSolution.ModeType modeType = PositionSolution.ModeType.fromModeTypeId(modeTypeId);

            Position3D position = null;
            Axis2D velocity2D = null;
            Axis3D velocity3D = null;
            Heading heading = null;
            Axis2D cea = null;
            DOPInfo dopInfo = null;
            Augmentation augmentation = null;
            List<SVID> satellites = null;

            int positionSolutionFlagsId = FrameAccessor.getUnsignedShort(buffer);

            EnumSet<PositionSolutionFlags> validFlags = PositionSolutionFlags.fromPositionSolutionFlagsId(positionSolutionFlagsId);

            if (validFlags.contains(PositionSolutionFlags.POSITIONVALID)) {
                position = toPosition3D(buffer);
            }

            if (validFlags.contains(PositionSolutionFlags.VELOCITY2DVALID)) {
                velocity2D = toAxis2D(buffer);
            }

            if (validFlags.contains(PositionSolutionFlags.VELOCITY3DVALID)) {
                velocity3D = toAxis3D(buffer);
            }

            if (validFlags.contains(PositionSolutionFlags.HEADINGVALID)) {
                heading = toHeading(buffer);
            }

            if (validFlags.contains(PositionSolutionFlags.DOPINFOVALID)) {
                dopInfo = toDOPInfo(buffer);
            }

            if (validFlags.contains(PositionSolutionFlags.CEAVALID)) {
                cea = toAxis2D(buffer);
            }

            if (validFlags.contains(PositionSolutionFlags.AUGMENTATIONVALID)) {
                augmentation = toAugmentation(buffer);
            }

            if (validFlags.contains(PositionSolutionFlags.SATELLITESVALID)) {
                // The satellite list layout belongs to SVIDConverter.convertList, which reads on
                // from the same buffer position.
                satellites = mSVIDConverter.convertList(buffer);
            }

            return new PositionSolution(solutionTime, modeType, position, velocity2D, velocity3D, heading, cea, dopInfo, augmentation, satellites);
        } finally {
            buffer.order(original);
        }

    }

    /**
     * This method and the next three delegate straight to their converters, and they do not change
     * the buffer's byte order here.
     */
    public HardwareStatus toHardwareStatus(ByteBuffer buffer) throws FramingException {
        return mHardwareStatusConverter.convert(buffer);
    }

    public ReceiverOperationOccurring toReceiverOperationOccurring(ByteBuffer buffer) throws FramingException {
        return mReceiverOperationOccurringConverter.convert(buffer);
    }

    public ReceiverOperationOccurred toReceiverOperationOccurred(ByteBuffer buffer) throws FramingException {
        return mReceiverOperationOccurredConverter.convert(buffer);
    }

    public UserPermission toUserPermission(ByteBuffer buffer) {
        return mUserPermissionConverter.convert(buffer);
    }

    /**
     * Reads a count byte, then that many satellite detail records, passing each to setDetails on a
     * fresh TrackingState. A new SatelliteDetailsConverter is created on every call rather than
     * kept as a field.
     */
    public TrackingState toTrackingState(ByteBuffer buffer) throws FramingException {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            SatelliteDetailsConverter satelliteDetailsConverter = new SatelliteDetailsConverter();
            TrackingState state = new TrackingState();

            final byte totalSatelitePackets = FrameAccessor.getByte(buffer);

            for (byte satelliteIndex = 0; satelliteIndex < totalSatelitePackets; satelliteIndex++) {
                state.setDetails(satelliteDetailsConverter.convert(buffer));
            }
            return state;
        } finally {
            buffer.order(original);
        }
    }

    /**
     * Decodes with the same converter that toPacket(ReceiverConfiguration) uses for encoding, so
     * both directions share one layout. Its checked exceptions pass straight through to the
     * caller.
     */
    public ReceiverConfiguration toReceiverConfiguration(ByteBuffer payload) throws FramingException, UnknownContentException, CloneNotSupportedException {
        ReceiverConfiguration configuration = null;

        if(mReceiverConfigurationConverter != null) {
            configuration = mReceiverConfigurationConverter.convert(payload);
        }

        return configuration;
    }

    /**
     * Each RTC status reader hands the payload to its own converter and returns that result, and
     * the converter's exceptions propagate unchanged.
     */
    public RTCStatus toRTCStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
        RTCStatus status = null;

        if(mRTCStatusConverter != null) {
            status = mRTCStatusConverter.convert(payload);
        }

        return status;
    }

    public RTCStatusInternet toInternetStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
        RTCStatusInternet status = null;

        if(mInternetStatusConverter != null) {
            status = mInternetStatusConverter.convert(payload);
        }

        return status;
    }

    public RTCStatusSBAS toSBASStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
        RTCStatusSBAS status = null;

        if(mSBASStatusConverter != null) {
            status = mSBASStatusConverter.convert(payload);
        }

        return status;
    }

    public RTCStatusITRFEpoch toITRFEpochStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
        RTCStatusITRFEpoch status = null;

        if(mITRFEpochStatusConverter != null) {
            status = mITRFEpochStatusConverter.convert(payload);
        }

        return status;
    }

    public RTCStatusOmniSTAR toOmniSTARStatus(ByteBuffer payload) throws FramingException, UnknownContentException {
        RTCStatusOmniSTAR status = null;

        if(mOmniSTARStatusConverter != null) {
            status = mOmniSTARStatusConverter.convert(payload);
        }

        return status;
    }

    /**
     * Reads the type, the start date and the expiration date in that order. It sets no byte order
     * itself; the type and date readers each switch to little-endian for their own fields.
     */
    public RTXSubscription toRTXSubscription(ByteBuffer buffer) {
        RTXSubscriptionType type = toRTXSubscriptionType(buffer);
        Date startDate = toDate(buffer);
        Date expirationDate = toDate(buffer);
        return new RTXSubscription(type, startDate, expirationDate);
    }

    /**
     * Reads a long tick count, where 0 means no date and yields null instead of a Date. Integer
     * division drops any sub-millisecond remainder; for example 621355968000010000 ticks gives 1
     * ms after the Unix epoch.
     */
    public Date toDate(ByteBuffer buffer) {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            long dateInDotNetTicks = FrameAccessor.getLong(buffer);
            if(dateInDotNetTicks == 0) {
                return null;
            } else {
                // Ticks are 100 ns units since 0001-01-01; shift to the Unix epoch and convert to ms.
                long dateInJavaUnixTimestamp = (dateInDotNetTicks - 621355968000000000L) / 10000;
                return new Date(dateInJavaUnixTimestamp);
            }
        } finally {
            buffer.order(original);
        }
    }

    /**
     * Reads a count byte, then that many subscriptions back to back, each through
     * toRTXSubscription. The count also serves as the list's initial capacity.
     */
    public RTXSubscriptionStatus toRTXSubscriptionStatus(ByteBuffer buffer) {
        ByteOrder original = buffer.order();
        try {
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            byte count = FrameAccessor.getByte(buffer);
            List<RTXSubscription> subscriptionList = new ArrayList<RTXSubscription>(count);

            for (byte entry = 0; entry < count; entry++) {
                RTXSubscription subscription = toRTXSubscription(buffer);
                subscriptionList.add(subscription);
            }
            return new RTXSubscriptionStatus(subscriptionList);
        } finally {
            buffer.order(original);
        }
    }


    /**
     * Bit masks for the flags word in toPositionSolution, one bit per optional block, with NONE as
     * 0.
     */
    private enum PositionSolutionFlags {
        NONE(0),
        POSITIONVALID(1 << 0),
        VELOCITY2DVALID(1 << 1),
        VELOCITY3DVALID(1 << 2),
        HEADINGVALID(1 << 3),
        CEAVALID(1 << 4),
        DOPINFOVALID(1 << 5),
        AUGMENTATIONVALID(1 << 6),
        SATELLITESVALID(1 << 7);

        private final int mTypeId;

        PositionSolutionFlags(int typeId) {
            mTypeId = typeId;
        }

        /**
         * Collects every flag whose mask shares a bit with the word. NONE's mask is 0, so it is
         * never added, and a word of 0 gives an empty set. Bits above bit 7 match no flag and are
         * ignored; for example 0x181 gives POSITIONVALID and SATELLITESVALID.
         */
        public static EnumSet<PositionSolutionFlags> fromPositionSolutionFlagsId(int positionSolutionFlagsId) {
            EnumSet<PositionSolutionFlags> validFlags = EnumSet.noneOf(PositionSolutionFlags.class);

            for (PositionSolutionFlags flag : PositionSolutionFlags.values()) {
                if ((flag.typeId() & positionSolutionFlagsId) > 0) {
                    validFlags.add(flag);
                }
            }

            return validFlags;
        }

        public int typeId() {
            return mTypeId;
        }
    }
}
