/*
 * Turns typed Java calls into byte-encoded protobuf requests for a remote BlueBottle service, and
 * turns the service's byte replies back into plain Java values. Each public method fills one
 * sub-message of a fresh ServiceMethod builder, then passes that builder and a ServiceMethodID to
 * the private call method. call writes the ID into the builder, serializes the request, sends it
 * through the IBlueBottleService binder, and parses any reply into a ServiceMethodReturnVal.
 * Methods that return something then read their own sub-result when the reply carries it, and
 * otherwise return a fixed fallback value. The only shared state is the binder reference set at
 * construction.
 */
package com.welvavex.bluebottle.remoteapi;

import android.os.RemoteException;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.AdvancedConfigurationParameter;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.CheckLicense;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.CompleteRtxInitialization;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.ConfigurationParameter;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.DisableL2C;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.DownloadMountPointTable;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.EnableSbas;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.ForceRoving;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.GetDefaultAdvancedConfigParameter;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.GetDopMask;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.GetMinElevation;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.GetPid;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.GetServiceExpiryTime;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.InitRtxReferencePosition;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.PutAdditionalPointInfo;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.PutPointInfo;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.PutRcvrRovingMode;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.PutRcvrStaticMode;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.PutSurveyStationInfo;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.RTKSettings;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.ResetRtk;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.RestartT0xLogging;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SendNoise;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.ServiceMethod;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.ServiceMethodID;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SetDopMask;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SetGgkxLogPath;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SetMinElevation;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SetPositionRate;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SetSatelliteEnabled;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SetSatelliteTypeEnabled;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SetWetDrySubscription;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StartGnss;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StartObservation;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StartRTKSession;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StartRTXViaIP;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StartRtxViaLband;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StartT0xLogging;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StopGnss;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StopObservation;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StopRtkSession;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StopRtxViaIp;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StopRtxViaLBand;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.StopT0xLogging;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SupportsDataLogging;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SupportsNtrip;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SupportsRtxQuickStart;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SupportsRtxViaIp;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SupportsRtxViaLBand;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.SupportsSBAS;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleSatelliteType.SatelliteType;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.ConnectionStatus;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.ServiceMethodReturnVal;

/**
 * Helper class to pass service function invocations to the BlueBottle service.
 */
public class BlueBottleServiceMethod {

    /**
     * Binder through which every request travels. Only the constructor assigns it. When it is
     * null, call sends nothing and every method returns its fallback result.
     */
    private IBlueBottleService mServiceBinder;

    /**
     * Stores the binder as given, with no null check. A null binder gives an object whose methods
     * all run but never reach the service.
     */
    public BlueBottleServiceMethod(IBlueBottleService serviceBinder) {
        mServiceBinder = serviceBinder;
    }

    /**
     * Sends an InitRtxReferencePosition request that has no fields set. call parses any reply, but
     * this method drops it, so the caller cannot tell whether the service accepted the request.
     */
    public void initRtxReferencePosition() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        InitRtxReferencePosition.Builder initRtxBuilder = InitRtxReferencePosition.newBuilder();
        // The empty sub-message is attached anyway, so the request still carries the
        // InitRtxReferencePosition field and the service can see which operation was chosen.
        bbServiceMethod.setInitRtxReferencePosition(initRtxBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_INIT_RTX_REFERENCE_POS);
    }

    /**
     * Sends an empty ResetRtk request and ignores any reply. It follows the same fire-and-forget
     * pattern as initRtxReferencePosition.
     */
    public void resetRtk() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        ResetRtk.Builder resetRtk = ResetRtk.newBuilder();
        bbServiceMethod.setResetRtk(resetRtk);

        call(bbServiceMethod, ServiceMethodID.METHOD_RESET_RTK);
    }

    /**
     * Copies antenna height, height code, station id, cogo code and remarks into a PutPointInfo
     * request and returns the status flag from the reply. It returns false when the binder is
     * null, when the remote call or parsing fails, or when the reply lacks a PutPointInfo result.
     * So false does not always mean the service rejected the point.
     */
    public boolean putPointInfo(double antHeight, char heightCode, String stationId,
        String cogoCode, String remarks) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        PutPointInfo.Builder putPointInfo = PutPointInfo.newBuilder();
        putPointInfo.setAntHeight(antHeight);
        putPointInfo.setHeightCodeAscii(heightCode);
        // Generated protobuf string setters throw NullPointerException for null. A null stationId,
        // cogoCode or remarks therefore ends the method here, before any request is sent.
        putPointInfo.setStationId(stationId);
        putPointInfo.setCogoCode(cogoCode);
        putPointInfo.setRemarks(remarks);
        // Attaching a sub-builder stores a built copy of it. Every field must be set before this
        // line; changes to putPointInfo after it would not reach the request.
        bbServiceMethod.setPutPointInfo(putPointInfo);

        ServiceMethodReturnVal returnValue = 
            call(bbServiceMethod, ServiceMethodID.METHOD_PUT_POINT_INFO);

        boolean returnVal = false;
        // The null test covers a missing binder, a RemoteException, an unparsable reply and a null
        // reply. The has test covers a reply that carries no PutPointInfo result.
        if (null != returnValue && returnValue.hasPutPointInfoReturnVal()) {
            returnVal = returnValue.getPutPointInfoReturnVal().getStatus();
        }
        return returnVal;
    }

    /**
     * Works like putPointInfo but without antenna height or height code. It returns the reply's
     * status, and false on every failure path.
     */
    public boolean putAdditionalPointInfo(String stationId, String cogoCode,
            String remarks) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        PutAdditionalPointInfo.Builder putAdditionalPointInfo =
            PutAdditionalPointInfo.newBuilder();
        putAdditionalPointInfo.setStationId(stationId);
        putAdditionalPointInfo.setCogoCode(cogoCode);
        putAdditionalPointInfo.setRemarks(remarks);
        bbServiceMethod.setPutAdditionalPointInfo(putAdditionalPointInfo);
        
        ServiceMethodReturnVal returnValue = 
            call(bbServiceMethod, ServiceMethodID.METHOD_PUT_ADDITIONAL_POINT_INFO);
        
        boolean returnVal = false;
        if (null != returnValue && returnValue.hasPutAdditionalPointInfoReturnVal()){
            returnVal = returnValue.getPutAdditionalPointInfoReturnVal().getStatus();
        }
        return returnVal;
    }

    /**
     * Sends an empty PutRcvrStaticMode request. It returns the status from the matching result, or
     * false if that result is missing for any reason.
     */
    public boolean putRcvrStaticMode() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        PutRcvrStaticMode.Builder putRcvrStaticMode = PutRcvrStaticMode.newBuilder();
        bbServiceMethod.setPutRcvrStaticMode(putRcvrStaticMode);

        ServiceMethodReturnVal returnValue = 
            call(bbServiceMethod, ServiceMethodID.METHOD_PUT_RCVR_STATIC_MODE);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasPutRcvrStaticModeReturnVal()) {
            returnVal = returnValue.getPutRcvrStaticModeReturnVal().getStatus();
        }
        
        return returnVal;
    }

    /**
     * Mirror of putRcvrStaticMode for roving mode. It sends an empty request and returns the
     * matching status, or false.
     */
    public boolean putRcvrRovingMode() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        PutRcvrRovingMode.Builder putRcvrRovingMode = PutRcvrRovingMode.newBuilder();
        bbServiceMethod.setPutRcvrRovingMode(putRcvrRovingMode);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_PUT_RCVR_ROVING_MODE);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasPutRcvrRovingModeReturnVal()) {
            returnVal = returnValue.getPutRcvrRovingModeReturnVal().getStatus();
        }
        
        return returnVal;
    }

    /**
     * Unlike putPointInfo, antenna height here travels as a String, so the caller sets its numeric
     * format. All six values are copied into the sub-builder before it is attached, because
     * attaching stores a built copy.
     */
    public boolean putSurveyStationInfo(String stationName, String antennaHeight,
            char heightCode, String stationId, String cogoCode, String remarks) {

        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        PutSurveyStationInfo.Builder putSurveyStationInfo =  
            PutSurveyStationInfo.newBuilder();

        putSurveyStationInfo.setStationName(stationName);
        putSurveyStationInfo.setAntennaHeight(antennaHeight);
        putSurveyStationInfo.setHeightCodeAscii(heightCode);
        putSurveyStationInfo.setStationId(stationId);
        putSurveyStationInfo.setCogoCode(cogoCode);
        putSurveyStationInfo.setRemarks(remarks);

        bbServiceMethod.setPutSurveyStationInfo(putSurveyStationInfo);

        ServiceMethodReturnVal returnValue = 
            call(bbServiceMethod, ServiceMethodID.METHOD_PUT_SURVEY_STATION_INFO);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasPutSurveyStationInfoReturnVal()){
            returnVal = 
                returnValue.getPutSurveyStationInfoReturnVal().getStatus();
        }
        
        return returnVal;
    }

    /**
     * Sends an empty ForceRoving request. It returns the status flag from the ForceRoving result,
     * or false when no such result arrives.
     */
    public boolean forceRoving() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        ForceRoving.Builder forceRoving = ForceRoving.newBuilder();
        bbServiceMethod.setForceRoving(forceRoving);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_FORCE_ROVING);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasForceRovingReturnVal()) {
            returnVal =  returnValue.getForceRovingReturnVal().getStatus();
        }
        
        return returnVal;
    }

    /**
     * Sends an empty StartObservation request. It returns the status from the matching result, or
     * false on any failure path.
     */
    public boolean startObservation() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        StartObservation.Builder startObservation = StartObservation.newBuilder();
        bbServiceMethod.setStartObservation(startObservation);
        
        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_START_OBSERVATION);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasStartObservationReturnVal()) {
            returnVal =  returnValue.getStartObservationReturnVal().getStatus();
        }
        
        return returnVal;
    }

    /**
     * Copies twelve values into one StopObservation request: two chars and ten Strings. The
     * measurement cycle count and the 4Sv, 5Sv and 6Sv tracking times go through as text without
     * conversion, so their format is set entirely by the caller. It returns the reply's status, or
     * false.
     */
    public boolean stopObservation(char reserved, char moveCode, String measCycles, 
            String minTrkTime4Sv, String minTrkTime5Sv, String minTrkTime6Sv,
            String curTrkTime4Sv, String curTrkTime5Sv, String curTrkTime6Sv,
            String maxTrkTime4Sv, String maxTrkTime5Sv, String maxTrkTime6Sv) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        StopObservation.Builder stopObservation = StopObservation.newBuilder();
        // Both char values are handed to the Ascii setters unchanged. A null in any of the ten
        // String arguments throws NullPointerException in its setter before the request is sent.
        stopObservation.setReservedAscii(reserved);
        stopObservation.setMoveCodeAscii(moveCode);
        stopObservation.setMeasCycles(measCycles);
        stopObservation.setMinTrkTime4Sv(minTrkTime4Sv);
        stopObservation.setMinTrkTime5Sv(minTrkTime5Sv);
        stopObservation.setMinTrkTime6Sv(minTrkTime6Sv);
        stopObservation.setCurTrkTime4Sv(curTrkTime4Sv);
        stopObservation.setCurTrkTime5Sv(curTrkTime5Sv);
        stopObservation.setCurTrkTime6Sv(curTrkTime6Sv);
        stopObservation.setMaxTrkTime4Sv(maxTrkTime4Sv);
        stopObservation.setMaxTrkTime5Sv(maxTrkTime5Sv);
        stopObservation.setMaxTrkTime6Sv(maxTrkTime6Sv);

        bbServiceMethod.setStopObservation(stopObservation);
        
        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_STOP_OBSERVATION);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasStopObservationReturnVal()) {
            returnVal =  returnValue.getStopObservationReturnVal().getStatus();
        }
        
        return returnVal;
    }

    /**
     * Sends an empty CompleteRtxInitialization request and ignores the reply. It uses the same
     * fire-and-forget pattern as initRtxReferencePosition.
     */
    public void completeRtxInitialization() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        CompleteRtxInitialization.Builder completeRtxBuilder = CompleteRtxInitialization.newBuilder();
        bbServiceMethod.setCompleteRtxInitialization(completeRtxBuilder);
        
        call(bbServiceMethod, ServiceMethodID.METHOD_COMPLETE_RTX_INITIALIZATION);
    }


    /**
     * Asks the service to start logging at the given path. It returns the path reported in the
     * reply rather than the argument. Null means no StartT0XLogging result came back, which
     * includes the missing-binder and failed-call cases.
     */
    public String startT0xLogging(String path) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        StartT0xLogging.Builder startT0xBuilder = StartT0xLogging.newBuilder();
        startT0xBuilder.setT0XPath(path);
        bbServiceMethod.setStartT0XLogging(startT0xBuilder);
        
        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_START_T0X_LOGGING);

        String returnVal = null;
        if (null != returnValue && returnValue.hasStartT0XLoggingReturnVal()) {
            returnVal = returnValue.getStartT0XLoggingReturnVal().getT0XPath();
        }
        return returnVal;
    }


    /**
     * Sends an empty StopT0xLogging request. It returns the success flag from the reply, or false
     * when that result is absent.
     */
    public boolean stopT0xLogging() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        StopT0xLogging.Builder stopT0xBuilder = StopT0xLogging.newBuilder();
        bbServiceMethod.setStopT0XLogging(stopT0xBuilder);
        
        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_STOP_T0X_LOGGING);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasStopT0XLoggingReturnVal()) {
            returnVal = returnValue.getStopT0XLoggingReturnVal().getIsStopT0XLoggingSuccess();
        }
        return returnVal;
    }

    /**
     * Returns the service's default advanced configuration as a built message, or null when no
     * matching result arrives. startGnss takes builders, so a value from here must go through
     * toBuilder before it can be passed there.
     */
    public AdvancedConfigurationParameter GetDefaultAdvancedConfigParameter()
    {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        GetDefaultAdvancedConfigParameter.Builder advancedConfigParamBuilder = GetDefaultAdvancedConfigParameter.newBuilder();
        bbServiceMethod.setGetDefaultAdvancedConfigParameter(advancedConfigParamBuilder);

        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_GET_DEFAULT_ADVANCED_CONFIG_PARAMETER);

        AdvancedConfigurationParameter outConfig = null;
        if (null != returnValue && returnValue.hasGetDefaultAdvancedConfigParameterReturnVal()) {
            outConfig = returnValue.getGetDefaultAdvancedConfigParameterReturnVal().getAdvancedConfigurationParameter();
        }

        return outConfig;
    }

    /**
     * Both caller builders are built when they are attached, so the caller's later edits to them
     * do not change this request. A null builder throws NullPointerException in its setter. It
     * returns the success flag, or false on any failure path.
     */
    public boolean startGnss(ConfigurationParameter.Builder config, AdvancedConfigurationParameter.Builder advancedConfig) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        StartGnss.Builder startGnssBuilder = StartGnss.newBuilder();
        startGnssBuilder.setConfigurationParameter(config);
        startGnssBuilder.setAdvancedConfigurationParameter(advancedConfig);
        bbServiceMethod.setStartGnss(startGnssBuilder);

        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_START_GNSS);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasStartGnssReturnVal()) {
            returnVal = returnValue.getStartGnssReturnVal().getIsStartGnssSuccess();
        }
        return returnVal;
    }

    /**
     * Same shape as startT0xLogging. It sends the path in a RestartT0xLogging request and returns
     * the path from the reply, or null.
     */
    public String restartT0XLogging(String path) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        RestartT0xLogging.Builder restartT0xBuilder = RestartT0xLogging.newBuilder();
        restartT0xBuilder.setT0XPath(path);
        bbServiceMethod.setRestartT0XLogging(restartT0xBuilder);

        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_RESTART_T0X_LOGGING);

        String returnVal = null;
        if (null != returnValue && returnValue.hasRestartT0XLoggingReturnVal()) {
            returnVal = returnValue.getRestartT0XLoggingReturnVal().getT0XPath();
        }
        return returnVal;
    }


    /**
     * Sends the path in a SetGgkxLogPath request. The reply is ignored, so the caller gets no
     * confirmation that the path was taken.
     */
    public void setGgkxPath(String path) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SetGgkxLogPath.Builder ggkxLogBuilder = SetGgkxLogPath.newBuilder();
        ggkxLogBuilder.setGgkxPath(path);
        bbServiceMethod.setSetGgkxLogPath(ggkxLogBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_SET_GGKX_PATH);
    }

    /**
     * Sends the host name and port in a DownloadMountPointTable request. The port is passed
     * without any range check here, and no result is returned to the caller.
     */
    public void downloadMountPoint(String fqdn, int port) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        DownloadMountPointTable.Builder dwMountPointBuilder = DownloadMountPointTable.newBuilder();
        dwMountPointBuilder.setFqdn(fqdn);
        dwMountPointBuilder.setPort(port);
        bbServiceMethod.setDownloadMountPointTable(dwMountPointBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_DOWNLOAD_MOUNT_POINT_TABLE);
    }

    /**
     * ByteString.copyFrom copies the token bytes, so the caller may reuse or clear the array as
     * soon as this returns. A null array throws NullPointerException before sending. The outcome
     * of the license check is not returned.
     */
    public void checkLicense(byte[] javaWebToken) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        CheckLicense.Builder checkLicenseBuilder = CheckLicense.newBuilder();
        checkLicenseBuilder.setJavaWebToken(ByteString.copyFrom(javaWebToken));
        bbServiceMethod.setCheckLicense(checkLicenseBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_CHECK_LICENSE);
    }

    /**
     * Sends an empty StopGnss request and ignores the reply. Unlike startGnss, no success flag is
     * exposed.
     */
    public void stopGnss() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        StopGnss.Builder stopGnssBuilder = StopGnss.newBuilder();
        bbServiceMethod.setStopGnss(stopGnssBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_STOP_GNSS);
    }

    /**
     * Returns the minimum elevation from the reply, or 0.0 on any failure path. A caller therefore
     * cannot tell a real 0.0 mask from a failed call.
     */
    public double getMinElevation() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        GetMinElevation.Builder getMinElevBuilder = GetMinElevation.newBuilder();
        bbServiceMethod.setGetMinElevation(getMinElevBuilder);
        
        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_GET_MIN_ELEVATION);

        double returnVal = 0.0;
        if (null != returnValue && returnValue.hasGetMinElevationReturnVal()) {
            returnVal = returnValue.getGetMinElevationReturnVal().getMinElevation();
        }
        return returnVal;
    }

    /**
     * Returns the DOP mask from the reply, or 0.0 when no GetDopMask result arrives. As with
     * getMinElevation, 0.0 is ambiguous.
     */
    public double getDopMask() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        GetDopMask.Builder getDopMaskBuilder = GetDopMask.newBuilder();
        bbServiceMethod.setGetDopMask(getDopMaskBuilder);

        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_GET_DOP_MASK);

        double returnVal = 0.0;
        if (null != returnValue && returnValue.hasGetDopMaskReturnVal()) {
            returnVal = returnValue.getGetDopMaskReturnVal().getDopMask();
        }
        return returnVal;
    }

    /**
     * Returns the time to service expiry as a double from the reply. It falls back to 0.0, which
     * cannot be told apart from a reply that reports 0.0.
     */
    public double getServiceExpiryTime() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        GetServiceExpiryTime.Builder serviceExpiryBuilder = GetServiceExpiryTime.newBuilder();
        bbServiceMethod.setGetServiceExpiryTime(serviceExpiryBuilder);

        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_GET_SERVICE_EXPIRY_TIME);

        double returnVal = 0.0;
        if (null != returnValue && returnValue.hasGetServiceExpiryTimeReturnVal()) {
            returnVal = returnValue.getGetServiceExpiryTimeReturnVal().getTimeToServiceExpiry();
        }
        return returnVal;
    }

    /**
     * Sends an empty StopRtkSession request and ignores the reply. startRtkSession returns a
     * status, but this stop call does not.
     */
    public void stopRtk() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        StopRtkSession.Builder stopRtkBuilder = StopRtkSession.newBuilder();
        bbServiceMethod.setStopRtkSession(stopRtkBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_STOP_RTK_SESSION);
    }

    /**
     * Sends an empty StopRtxViaIp request and ignores any reply.
     */
    public void stopRtxViaIp() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        StopRtxViaIp.Builder stopRtxBuilder = StopRtxViaIp.newBuilder();
        bbServiceMethod.setStopRtxViaIp(stopRtxBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_STOP_RTX_IP);
    }

    /**
     * Sends an empty StopRtxViaLBand request and ignores any reply.
     */
    public void stopRtxViaLband() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        StopRtxViaLBand.Builder stopLbandBuilder = StopRtxViaLBand.newBuilder();
        bbServiceMethod.setStopRtxViaLBand(stopLbandBuilder);
        
        call(bbServiceMethod, ServiceMethodID.METHOD_STOP_RTX_LBAND);
    }
    
    /**
     * Makes up to two remote calls. It first calls supportsRtxViaLband, and sends the start
     * request only if that returns true. The result is CONNECTION_STATUS_UNKNOWN when L-band is
     * unsupported, when the support query fails, or when the start reply lacks a StartRtxViaLBand
     * result.
     */
    public ConnectionStatus startRtxViaLband(double lat, double lon, boolean isLoggingEnabled) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        ConnectionStatus status = ConnectionStatus.CONNECTION_STATUS_UNKNOWN;
        // The support query uses its own builder inside supportsRtxViaLband, so bbServiceMethod
        // here is untouched until the start sub-message is set below.
        if (supportsRtxViaLband()) {
            StartRtxViaLband.Builder startRtxViaLband = StartRtxViaLband.newBuilder();
            startRtxViaLband.setIsRtkLoggingEnabled(isLoggingEnabled);
            // Latitude and longitude arrive in degrees and are sent in radians. For example, 45.0
            // becomes about 0.7854 and -122.0 becomes about -2.1293.
            startRtxViaLband.setLat(Math.toRadians(lat));
            startRtxViaLband.setLon(Math.toRadians(lon));
            bbServiceMethod.setStartRtxViaLband(startRtxViaLband);

            ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                    ServiceMethodID.METHOD_START_RTX_VIA_LBAND);

            if (null != returnValue && returnValue.hasStartRtxViaLBandReturnVal()) {
                status = returnValue.getStartRtxViaLBandReturnVal().getConnectionStatus();
            }
        }
        return status;
    }

    /**
     * Sends the elevation mask unchanged. No degree-to-radian conversion is applied here, unlike
     * the coordinates in startRtxViaLband. The reply is ignored.
     */
    public void setMinElevation(double elevationMask) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SetMinElevation.Builder setMinElevation = SetMinElevation.newBuilder();
        setMinElevation.setElevationMask(elevationMask);
        bbServiceMethod.setSetMinElevation(setMinElevation);

        call(bbServiceMethod, ServiceMethodID.METHOD_SET_MIN_ELEVATION);
    }

    /**
     * Sends the DOP mask value unchanged in a SetDopMask request. The reply is ignored, so
     * getDopMask is the only way to read it back.
     */
    public void setDopMask(double dopMask) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SetDopMask.Builder setDopMaskBuilder = SetDopMask.newBuilder();
        setDopMaskBuilder.setDopMask(dopMask);
        bbServiceMethod.setSetDopMask(setDopMaskBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_SET_DOP_MASK);
    }

    /**
     * Sends the flag as given, so the same request both enables and disables. The reply is
     * ignored.
     */
    public void enableSbas(boolean enableSbas) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        EnableSbas.Builder enableSbasBuilder = EnableSbas.newBuilder();
        enableSbasBuilder.setEnableSbas(enableSbas);
        bbServiceMethod.setEnableSbas(enableSbasBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_ENABLE_SBAS);
    }

    /**
     * Returns the process id from the reply, or -1 when no GetPid result arrives. Any value in the
     * reply, including 0, replaces the -1.
     */
    public int getPid() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        GetPid.Builder getPidBuilder = GetPid.newBuilder();
        bbServiceMethod.setGetPid(getPidBuilder);

        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_GET_PID);

        int returnVal = -1;
        if (null != returnValue && returnValue.hasGetPidReturnVal()) {
            returnVal = returnValue.getGetPidReturnVal().getPid();
        }
        return returnVal;
    }

    /**
     * Sends the PRN, the enabled flag and the satellite type in one request. A null satType throws
     * NullPointerException in the generated enum setter, and the reply is ignored.
     */
    public void setSatelliteEnabled(int prn, boolean enabled, SatelliteType satType) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SetSatelliteEnabled.Builder setSatEnabled = SetSatelliteEnabled.newBuilder();
        setSatEnabled.setPrn(prn);
        setSatEnabled.setIsEnabled(enabled);
        setSatEnabled.setBlueBottleSatelliteType(satType);
        bbServiceMethod.setSetSatelliteEnabled(setSatEnabled);

        call(bbServiceMethod, ServiceMethodID.METHOD_SET_SATELLITE_ENABLED);
    }

    /**
     * Returns whether the service reports SBAS support. It returns false both for a real "no" and
     * for any failure path.
     */
    public boolean supportsSBAS() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SupportsSBAS.Builder supportsSBAS = SupportsSBAS.newBuilder();
        bbServiceMethod.setSupportsSBAS(supportsSBAS);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_SUPPORTS_SBAS);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasSupportsSBASReturnVal()) {
            returnVal = returnValue.getSupportsSBASReturnVal().getIsSbasSupported();
        }
        
        return returnVal;
    }

    /**
     * Returns whether RTX over L-band is supported, with false on any failure path.
     * startRtxViaLband uses this result as its gate, so a failed query also blocks that start.
     */
    public boolean supportsRtxViaLband() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SupportsRtxViaLBand.Builder supportRtxLband = SupportsRtxViaLBand.newBuilder();
        bbServiceMethod.setSupportsRtxViaLBand(supportRtxLband);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_SUPPORTS_RTX_LBAND);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasSupportsRtxViaLBandReturnVal()) {
            returnVal = returnValue.getSupportsRtxViaLBandReturnVal().getIsRtxViaLbandSupported();
        }
        
        return returnVal;
    }

    /**
     * Returns whether RTX over IP is supported, with false when no matching result arrives.
     * startRtxViaIp does not consult it.
     */
    public boolean supportRtxIp() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SupportsRtxViaIp.Builder supportRtxIp = SupportsRtxViaIp.newBuilder();
        bbServiceMethod.setSupportsRtxViaIp(supportRtxIp);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_SUPPORTS_RTX_IP);

        boolean returnVal = false;

        if (null != returnValue && returnValue.hasSupportsRtxViaIpReturnVal()) {
            returnVal = returnValue.getSupportsRtxViaIpReturnVal().getIsRtxViaIpSupported();
        }
        
        return returnVal;
    }


    /**
     * Returns whether RTX quick start is supported, or false when the reply lacks that result.
     */
    public boolean supportRtxQuickStart() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SupportsRtxQuickStart.Builder supportRtxQuickStart = SupportsRtxQuickStart.newBuilder();
        bbServiceMethod.setSupportsRtxQuickStart(supportRtxQuickStart);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_SUPPORTS_RTX_QUICK_START);

        boolean returnVal = false;
        if (null != returnValue &&
                returnValue.hasSupportsRtxQuickStartReturnVal()) {
            returnVal = returnValue.getSupportsRtxQuickStartReturnVal().getIsRtxQuickStartSupported();
        }
        
        return returnVal;
    }


    /**
     * Returns whether NTRIP is supported, or false on any failure path.
     */
    public boolean supportNtrip() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SupportsNtrip.Builder supportNtrip = SupportsNtrip.newBuilder();
        bbServiceMethod.setSupportsNtrip(supportNtrip);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_SUPPORTS_NTRIP);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasSupportsNtripReturnVal()) {
            returnVal = returnValue.getSupportsNtripReturnVal().getIsNtripSupported();
        }
        
        return returnVal;
    }

    /**
     * Returns whether data logging is supported, or false when the SupportsDataLogging result is
     * missing.
     */
    public boolean supportDataLogging() {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SupportsDataLogging.Builder supportDataLogging = SupportsDataLogging.newBuilder();
        bbServiceMethod.setSupportsDataLogging(supportDataLogging);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_SUPPORTS_DATA_LOGGING);

        boolean returnVal = false;
        if (returnValue != null &&returnValue.hasSupportsDataLoggingReturnVal()) {
            returnVal = returnValue.getSupportsDataLoggingReturnVal().getIsDataLoggingSupported();
        }

        return returnVal;
    }


    /**
     * Sends the position rate and measurement rate as plain ints with no validation here. It
     * returns the IsPositionRateSet flag, or false when no result arrives.
     */
    public boolean setPositionRate(int posRate, int measurementRate)
    {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SetPositionRate.Builder setPosRateBuilder = SetPositionRate.newBuilder();
        setPosRateBuilder.setPositionRate(posRate);
        setPosRateBuilder.setMeasurementRate(measurementRate);
        bbServiceMethod.setSetPositionRate(setPosRateBuilder);

        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_SET_POS_RATE);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasSetPositionRateReturnVal()) {
            returnVal = returnValue.getSetPositionRateReturnVal().getIsPositionRateSet();
        }

        return returnVal;
    }

    /**
     * Sends one satellite type and its enabled flag. It returns the IsSatelliteTypeSet flag, or
     * false on any failure path.
     */
    public boolean setSatelliteTypeEnabled(SatelliteType satelliteType,
            boolean isEnabled)
    {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SetSatelliteTypeEnabled.Builder satTypeBuilder = SetSatelliteTypeEnabled.newBuilder();
        satTypeBuilder.setBlueBottleSatelliteType(satelliteType);
        satTypeBuilder.setIsEnabled(isEnabled);
        bbServiceMethod.setSetSatelliteTypeEnabled(satTypeBuilder);

        ServiceMethodReturnVal returnValue = call(bbServiceMethod,
                ServiceMethodID.METHOD_SET_SATELLITE_TYPE);

        boolean returnVal = false;
        if (null != returnValue && returnValue.hasSetSatelliteTypeReturnVal()) {
            returnVal = returnValue.getSetSatelliteTypeReturnVal().getIsSatelliteTypeSet();
        }

        return returnVal;
    }


    /**
     * Unlike startRtxViaLband, this sends the start request directly, with no support query first,
     * so only one remote call is made. It returns the reply's connection status, or
     * CONNECTION_STATUS_UNKNOWN.
     */
    public ConnectionStatus startRtxViaIp(boolean isRtkLoggingEnabled) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        StartRTXViaIP.Builder startRtxViaIpBuilder = StartRTXViaIP.newBuilder();
        startRtxViaIpBuilder.setIsRtkLoggingEnabled(isRtkLoggingEnabled);
        bbServiceMethod.setStartRtxViaIP(startRtxViaIpBuilder);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_START_RTX_VIA_IP);

        ConnectionStatus status = ConnectionStatus.CONNECTION_STATUS_UNKNOWN;
        if (null != returnValue && returnValue.hasStartRtxViaIpReturnVal()) {
            status = returnValue.getStartRtxViaIpReturnVal().getConnectionStatus();
        }
        return status;
    }

    /**
     * Sends the subscription mask as a single int. Any bit meanings are left to the caller and the
     * service. The reply is ignored.
     */
    public void SetWetDrySubscription(int wetDrySubscriptionMask) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SetWetDrySubscription.Builder setWetDrySubscriptionBuilder = SetWetDrySubscription.newBuilder();
        setWetDrySubscriptionBuilder.setWetDrySubscriptionMask(wetDrySubscriptionMask);
        bbServiceMethod.setSetWetDrySubscription(setWetDrySubscriptionBuilder);
        
        call(bbServiceMethod, ServiceMethodID.METHOD_SET_WET_DRY_SUBSCRIPTION);
    }

    /**
     * Builds the caller's RTKSettings builder into the request when it is attached. It returns the
     * connection status from the StartRTK result, or CONNECTION_STATUS_UNKNOWN.
     */
    public ConnectionStatus startRtkSession(RTKSettings.Builder rtkSettingsBuilder) {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();
        
        StartRTKSession.Builder startRtkSessionBuilder = StartRTKSession.newBuilder();
        startRtkSessionBuilder.setRtkSettings(rtkSettingsBuilder);
        // Fixed to true, so callers of this method cannot start a session with sendGGA off.
        startRtkSessionBuilder.setSendGGA(true);
        bbServiceMethod.setStartRTKSession(startRtkSessionBuilder);

        ServiceMethodReturnVal returnValue =
            call(bbServiceMethod, ServiceMethodID.METHOD_START_RTK);

        ConnectionStatus status = ConnectionStatus.CONNECTION_STATUS_UNKNOWN;
        if (null != returnValue && returnValue.hasStartRTKReturnVal()) {
            status = returnValue.getStartRTKReturnVal().getConnectionStatus();
        }
        return status;
    }

    /**
     * Sends the noise flag in a SendNoise request and ignores any reply.
     */
    public void sendNoise(boolean isSendNoiseEnabled)
    {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        SendNoise.Builder sendNoiseBuilder = SendNoise.newBuilder();
        sendNoiseBuilder.setIsSendNoiseEnabled(isSendNoiseEnabled);
        bbServiceMethod.setSendNoise(sendNoiseBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_SEND_NOISE);
    }

    /**
     * Sends the L2C flag in a DisableL2C request and ignores any reply.
     */
    public void disableL2C(boolean isL2CDisabled)
    {
        ServiceMethod.Builder bbServiceMethod = ServiceMethod.newBuilder();

        bbServiceMethod.clear();

        DisableL2C.Builder disableL2CBuilder = DisableL2C.newBuilder();
        disableL2CBuilder.setIsL2CDisabled(isL2CDisabled);
        bbServiceMethod.setDisableL2C(disableL2CBuilder);

        call(bbServiceMethod, ServiceMethodID.METHOD_DISABLE_L2C);
    }

    /**
     * Call a remote service method
     * @param bbServiceMethod Service Method parameters
     * @param methodID The method to be invoked
     *
     * @return Values returned from the method
     */
    private ServiceMethodReturnVal call(ServiceMethod.Builder bbServiceMethod,
            ServiceMethodID methodID) {
        // Starts as null, so a missing binder and every caught failure return null. Each public
        // method treats null as "no result".
        ServiceMethodReturnVal returnVal = null;

        if (null != mServiceBinder) {
            // The ID is written into the caller's builder. The sub-message chosen by each public
            // method and this ID must name the same operation; this class does not check that they
            // match.
            bbServiceMethod.setMethodID(methodID);

            ServiceMethod msg = bbServiceMethod.build();
            // The service receives only these bytes, so it must parse them with the same
            // ServiceMethod schema.
            byte[] serviceMethod = msg.toByteArray();

            try {
                byte[] result = mServiceBinder.BluebottleServiceFunction(serviceMethod);

                // A null reply leaves returnVal null. An empty array parses into a message with no
                // fields, so every has check in the callers fails and they still fall back to
                // their defaults.
                if (null != result) {
                    ServiceMethodReturnVal.Builder returnValueBuilder = ServiceMethodReturnVal.newBuilder();
                    // mergeFrom throws InvalidProtocolBufferException on malformed bytes, which
                    // the second catch handles.
                    returnValueBuilder.mergeFrom(result);
                    returnVal = returnValueBuilder.build();
                }
            } catch (RemoteException e) {
                // The RemoteException is printed and swallowed. A failing service shows up to
                // callers only as fallback results, never as an exception.
                e.printStackTrace();
            } catch (InvalidProtocolBufferException e) {
                // A parse failure is also only printed, so a corrupt reply looks the same to
                // callers as no reply at all.
                e.printStackTrace();
            }
        }
        return returnVal;
    }
}
