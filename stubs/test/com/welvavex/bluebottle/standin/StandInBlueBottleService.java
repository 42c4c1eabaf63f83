// Stand-in for the BlueBottle service, another app that drives a GNSS receiver and can't be had
// here. It answers each ServiceMethod as the service would, keeps what the set-calls set, answers
// the support queries from the receiver capabilities it was made with, and sends the callbacks of
// its receiver, which its caller plays, to every registered IBlueBottleCallback. It holds no licence:
// every licence check is refused with onLicenseExpired, and the service's expiry time is 0.
package com.welvavex.bluebottle.standin;

import android.os.Process;
import android.os.RemoteException;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.welvavex.bluebottle.remoteapi.ApplicationId;
import com.welvavex.bluebottle.remoteapi.IBlueBottleCallback;
import com.welvavex.bluebottle.remoteapi.IBlueBottleService;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.AdvancedConfigurationParameter;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.ServiceMethod;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.ServiceMethodID;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.BlueBottlePosition;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.BytesTransferred;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.CallBackMessage;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.CallBackMethodID;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnLicenseExpired;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnLocationReceived;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnMountPointTableDownloaded;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnRtkConnectionStatusReceived;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnSatelliteDataReceived;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.SatelliteData;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleSatelliteType.SatelliteType;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.ConnectionStatus;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.ConnectionStatusReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.GetDefaultAdvancedConfigParameterReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.GetDopMaskReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.GetMinElevationReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.GetPidReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.GetServiceExpiryTimeReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.ServiceMethodReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.SetPositionRateReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.SetSatelliteTypeReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.StartGnssReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.StatusReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.StopT0xLoggingReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.SupportsDataLoggingReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.SupportsNtripReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.SupportsRtxQuickStartReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.SupportsRtxViaIpReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.SupportsRtxViaLBandReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.SupportsSBASReturnVal;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.T0xLoggingReturnVal;
import com.welvavex.bluebottle.remoteapi.utilities.Utils;

import java.io.File;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInBlueBottleService extends IBlueBottleService.Stub {
    private static final String TAG = "BLUEBOTTLESTANDIN";
    private static final String SERIAL_NUMBER = "BB0001";

    /** What the service's receiver supports. */
    public enum Capability {
        SBAS, RTX_VIA_LBAND, RTX_VIA_IP, RTX_QUICK_START, NTRIP, DATA_LOGGING
    }

    private final EnumSet<Capability> mCapabilities;
    private final Map<String, IBlueBottleCallback> mCallbacks = new ConcurrentHashMap<>();
    /** Each method called, in order. */
    public final List<ServiceMethodID> calls = new CopyOnWriteArrayList<>();

    // What the set-calls set
    private double mMinElevation;
    private double mDopMask;
    private int mPositionRate;
    private int mMeasurementRate;
    private boolean mSbasEnabled;
    private final Map<String, Boolean> mSatelliteEnabled = new ConcurrentHashMap<>();
    private final Map<SatelliteType, Boolean> mSatelliteTypeEnabled = new ConcurrentHashMap<>();
    private String mGgkxPath;
    private int mWetDrySubscriptionMask;
    private boolean mL2CDisabled;
    private boolean mSendNoise;

    private String mT0xFile;

    public StandInBlueBottleService(EnumSet<Capability> capabilities) {
        mCapabilities = capabilities;
    }

    @Override
    public void registerCallback(ApplicationId applicationId, IBlueBottleCallback callback) {
        mCallbacks.put(applicationId.packageName + ":" + applicationId.processId, callback);
    }

    @Override
    public byte[] BluebottleServiceFunction(byte[] serviceMethod) {
        ServiceMethod method;
        try {
            method = ServiceMethod.parseFrom(serviceMethod);
        } catch (InvalidProtocolBufferException e) {
            Log.e(TAG, "unreadable service method", e);
            return null;
        }
        calls.add(method.getMethodID());
        ServiceMethodReturnVal.Builder reply = ServiceMethodReturnVal.newBuilder();
        StatusReturnVal success = StatusReturnVal.newBuilder().setStatus(true).build();
        switch (method.getMethodID()) {
        case METHOD_SET_MIN_ELEVATION:
            mMinElevation = method.getSetMinElevation().getElevationMask();
            break;
        case METHOD_GET_MIN_ELEVATION:
            reply.setGetMinElevationReturnVal(GetMinElevationReturnVal.newBuilder().setMinElevation(mMinElevation));
            break;
        case METHOD_SET_DOP_MASK:
            mDopMask = method.getSetDopMask().getDopMask();
            break;
        case METHOD_GET_DOP_MASK:
            reply.setGetDopMaskReturnVal(GetDopMaskReturnVal.newBuilder().setDopMask(mDopMask));
            break;
        case METHOD_SET_POS_RATE:
            mPositionRate = method.getSetPositionRate().getPositionRate();
            mMeasurementRate = method.getSetPositionRate().getMeasurementRate();
            reply.setSetPositionRateReturnVal(SetPositionRateReturnVal.newBuilder().setIsPositionRateSet(true));
            break;
        case METHOD_ENABLE_SBAS:
            mSbasEnabled = method.getEnableSbas().getEnableSbas();
            break;
        case METHOD_SET_SATELLITE_ENABLED:
            mSatelliteEnabled.put(method.getSetSatelliteEnabled().getBlueBottleSatelliteType() + ":"
                    + method.getSetSatelliteEnabled().getPrn(), method.getSetSatelliteEnabled().getIsEnabled());
            break;
        case METHOD_SET_SATELLITE_TYPE:
            mSatelliteTypeEnabled.put(method.getSetSatelliteTypeEnabled().getBlueBottleSatelliteType(),
                    method.getSetSatelliteTypeEnabled().getIsEnabled());
            reply.setSetSatelliteTypeReturnVal(SetSatelliteTypeReturnVal.newBuilder().setIsSatelliteTypeSet(true));
            break;
        case METHOD_SET_GGKX_PATH:
            mGgkxPath = method.getSetGgkxLogPath().getGgkxPath();
            break;
        case METHOD_SET_WET_DRY_SUBSCRIPTION:
            mWetDrySubscriptionMask = method.getSetWetDrySubscription().getWetDrySubscriptionMask();
            break;
        case METHOD_DISABLE_L2C:
            mL2CDisabled = method.getDisableL2C().getIsL2CDisabled();
            break;
        case METHOD_SEND_NOISE:
            mSendNoise = method.getSendNoise().getIsSendNoiseEnabled();
            break;
        case METHOD_GET_PID:
            reply.setGetPidReturnVal(GetPidReturnVal.newBuilder().setPid(Process.myPid()));
            break;
        case METHOD_SUPPORTS_SBAS:
            reply.setSupportsSBASReturnVal(SupportsSBASReturnVal.newBuilder()
                    .setIsSbasSupported(mCapabilities.contains(Capability.SBAS)));
            break;
        case METHOD_SUPPORTS_RTX_LBAND:
            reply.setSupportsRtxViaLBandReturnVal(SupportsRtxViaLBandReturnVal.newBuilder()
                    .setIsRtxViaLbandSupported(mCapabilities.contains(Capability.RTX_VIA_LBAND)));
            break;
        case METHOD_SUPPORTS_RTX_IP:
            reply.setSupportsRtxViaIpReturnVal(SupportsRtxViaIpReturnVal.newBuilder()
                    .setIsRtxViaIpSupported(mCapabilities.contains(Capability.RTX_VIA_IP)));
            break;
        case METHOD_SUPPORTS_RTX_QUICK_START:
            reply.setSupportsRtxQuickStartReturnVal(SupportsRtxQuickStartReturnVal.newBuilder()
                    .setIsRtxQuickStartSupported(mCapabilities.contains(Capability.RTX_QUICK_START)));
            break;
        case METHOD_SUPPORTS_NTRIP:
            reply.setSupportsNtripReturnVal(SupportsNtripReturnVal.newBuilder()
                    .setIsNtripSupported(mCapabilities.contains(Capability.NTRIP)));
            break;
        case METHOD_SUPPORTS_DATA_LOGGING:
            reply.setSupportsDataLoggingReturnVal(SupportsDataLoggingReturnVal.newBuilder()
                    .setIsDataLoggingSupported(mCapabilities.contains(Capability.DATA_LOGGING)));
            break;
        case METHOD_START_T0X_LOGGING:
            mT0xFile = startLogging(method.getStartT0XLogging().getT0XPath());
            reply.setStartT0XLoggingReturnVal(T0xLoggingReturnVal.newBuilder().setT0XPath(mT0xFile));
            break;
        case METHOD_RESTART_T0X_LOGGING:
            mT0xFile = startLogging(method.getRestartT0XLogging().getT0XPath());
            reply.setRestartT0XLoggingReturnVal(T0xLoggingReturnVal.newBuilder().setT0XPath(mT0xFile));
            break;
        case METHOD_STOP_T0X_LOGGING:
            reply.setStopT0XLoggingReturnVal(StopT0xLoggingReturnVal.newBuilder()
                    .setIsStopT0XLoggingSuccess(mT0xFile != null));
            mT0xFile = null;
            break;
        case METHOD_GET_DEFAULT_ADVANCED_CONFIG_PARAMETER:
            reply.setGetDefaultAdvancedConfigParameterReturnVal(GetDefaultAdvancedConfigParameterReturnVal
                    .newBuilder().setAdvancedConfigurationParameter(AdvancedConfigurationParameter.getDefaultInstance()));
            break;
        case METHOD_START_GNSS:
            reply.setStartGnssReturnVal(StartGnssReturnVal.newBuilder().setIsStartGnssSuccess(true));
            break;
        case METHOD_START_RTX_VIA_IP:
            reply.setStartRtxViaIpReturnVal(connectionStatus(Capability.RTX_VIA_IP));
            break;
        case METHOD_START_RTX_VIA_LBAND:
            reply.setStartRtxViaLBandReturnVal(connectionStatus(Capability.RTX_VIA_LBAND));
            break;
        case METHOD_START_RTK:
            reply.setStartRTKReturnVal(ConnectionStatusReturnVal.newBuilder()
                    .setConnectionStatus(ConnectionStatus.CONNECTION_STATUS_CONNECTED));
            break;
        case METHOD_PUT_POINT_INFO:
            reply.setPutPointInfoReturnVal(success);
            break;
        case METHOD_PUT_ADDITIONAL_POINT_INFO:
            reply.setPutAdditionalPointInfoReturnVal(success);
            break;
        case METHOD_PUT_SURVEY_STATION_INFO:
            reply.setPutSurveyStationInfoReturnVal(success);
            break;
        case METHOD_PUT_RCVR_STATIC_MODE:
            reply.setPutRcvrStaticModeReturnVal(success);
            break;
        case METHOD_PUT_RCVR_ROVING_MODE:
            reply.setPutRcvrRovingModeReturnVal(success);
            break;
        case METHOD_FORCE_ROVING:
            reply.setForceRovingReturnVal(success);
            break;
        case METHOD_START_OBSERVATION:
            reply.setStartObservationReturnVal(success);
            break;
        case METHOD_STOP_OBSERVATION:
            reply.setStopObservationReturnVal(success);
            break;
        case METHOD_DOWNLOAD_MOUNT_POINT_TABLE:
            // The stand-in reaches no caster, so the table it downloads is empty.
            deliver(CallBackMessage.newBuilder()
                    .setCallBackMethodID(CallBackMethodID.CALLBACK_ON_MOUNT_POINT_TABLE_DOWNLOADED)
                    .setOnMountPointTableDownloaded(OnMountPointTableDownloaded.getDefaultInstance()));
            break;
        case METHOD_CHECK_LICENSE:
            // A licence server's part: the stand-in accepts no token.
            deliver(CallBackMessage.newBuilder().setCallBackMethodID(CallBackMethodID.CALLBACK_ON_LICENSE_EXPIRED)
                    .setOnLicenseExpired(OnLicenseExpired.getDefaultInstance()));
            break;
        case METHOD_GET_SERVICE_EXPIRY_TIME:
            reply.setGetServiceExpiryTimeReturnVal(GetServiceExpiryTimeReturnVal.newBuilder().setTimeToServiceExpiry(0));
            break;
        default:
            break;
        }
        return reply.build().toByteArray();
    }

    private ConnectionStatusReturnVal.Builder connectionStatus(Capability source) {
        return ConnectionStatusReturnVal.newBuilder().setConnectionStatus(mCapabilities.contains(source)
                ? ConnectionStatus.CONNECTION_STATUS_CONNECTED : ConnectionStatus.CONNECTION_STATUS_UNKNOWN);
    }

    /** Logs into a time-stamped file under the path given, and returns that file. */
    private static String startLogging(String path) {
        return new File(path, Utils.getTimeStampedFileName(SERIAL_NUMBER, ".T04")).getPath();
    }

    /** Sends the receiver's position and the RTK position, in radians as the service sends them. */
    public void reportLocation(double latitude, double longitude, double rtkLatitude, double rtkLongitude) {
        deliver(CallBackMessage.newBuilder().setCallBackMethodID(CallBackMethodID.CALLBACK_ON_LOCATION_RECEIVED)
                .setOnLocationReceived(OnLocationReceived.newBuilder()
                        .addBluebottlePosition(BlueBottlePosition.newBuilder().setLat(latitude).setLon(longitude))
                        .addBluebottlePosition(BlueBottlePosition.newBuilder().setLat(rtkLatitude).setLon(rtkLongitude))));
    }

    public void reportSatelliteData(int satellites, boolean isIonoValid, boolean isUTCValid) {
        OnSatelliteDataReceived.Builder data = OnSatelliteDataReceived.newBuilder()
                .setIsIonoValid(isIonoValid).setIsUTCValid(isUTCValid);
        for (int i = 0; i < satellites; i++) {
            data.addSatelliteData(SatelliteData.getDefaultInstance());
        }
        deliver(CallBackMessage.newBuilder().setCallBackMethodID(CallBackMethodID.CALLBACK_ON_SATELLITE_DATA_RECEIVED)
                .setOnSatelliteDataReceived(data));
    }

    public void reportBytesTransferred(long gnssBytes, long mssBytes, int freeBuffers, int gnssTagJumps, int mssTagJumps) {
        deliver(CallBackMessage.newBuilder().setCallBackMethodID(CallBackMethodID.CALLBACK_BYTES_TRANSFERRED)
                .setBytesTransferred(BytesTransferred.newBuilder().setGnssBytesTransferred(gnssBytes)
                        .setMssBytesTransferred(mssBytes).setNumFreeBufs(freeBuffers)
                        .setGnssTagJumps(gnssTagJumps).setMssTagJumps(mssTagJumps)));
    }

    public void reportRtkStatus(String status, long cmrxBytes) {
        deliver(CallBackMessage.newBuilder()
                .setCallBackMethodID(CallBackMethodID.CALLBACK_ON_RTK_CONNECTION_STATUS_RECEIVED)
                .setOnRtkConnectionStatusReceived(OnRtkConnectionStatusReceived.newBuilder()
                        .setStatus(status).setCmrxBytes(cmrxBytes)));
    }

    private void deliver(CallBackMessage.Builder message) {
        byte[] bytes = message.build().toByteArray();
        for (IBlueBottleCallback callback : mCallbacks.values()) {
            try {
                callback.onBlueBottleCallBackReceived(bytes);
            } catch (RemoteException e) {
                Log.e(TAG, "callback failed", e);
            }
        }
    }
}
