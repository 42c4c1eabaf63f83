/*
 * Answers each IBlueBottleCallBackListener method by appending one entry to calls: the callback
 * name followed by some or all of its arguments. Tests compare calls with nested Arrays.asList
 * lists, which works because List.equals compares element by element whatever the list class.
 */
package com.welvavex.bluebottle.remoteapi;

import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.BlueBottlePosition;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.MountPointRecord;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnSensorPropertiesReceived;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.RegistrationStatus;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.SatelliteData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records each callback as its name and arguments. */
class RecordingListener implements BlueBottleCallbacksHandler.IBlueBottleCallBackListener {
    /**
     * Entries stay in arrival order and are never cleared, so a test sees every callback since
     * this listener was built.
     */
    final List<List<Object>> calls = new ArrayList<>();

    private void record(Object... call) {
        // Arrays.asList wraps the varargs array without copying it; each call builds a fresh
        // array, so entries never share storage.
        calls.add(Arrays.asList(call));
    }

    @Override public void onLicenseExpired() { record("onLicenseExpired"); }
    @Override public void onUsbTransferFailure() { record("onUsbTransferFailure"); }
    @Override public void onUsbBufferOverFlow() { record("onUsbBufferOverFlow"); }
    @Override public void onUsbDataOutOfSync() { record("onUsbDataOutOfSync"); }
    @Override public void onUsbLowSpeed() { record("onUsbLowSpeed"); }
    /**
     * Only cno and beam are recorded; the Viterbi counts, azimuth and elevation are dropped, so a
     * test cannot check them through calls.
     */
    @Override public void onLBandCNoUpdate(float cno, int beam, int totalViterbiSyms, int badViterbiSyms,
            float azimuth, float elevation) { record("onLBandCNoUpdate", cno, beam); }
    @Override public void onTimeLimitReached(double utc) { record("onTimeLimitReached", utc); }
    @Override public void onLocationReceived(BlueBottlePosition bbPos, BlueBottlePosition rtkPos) {
        record("onLocationReceived", bbPos, rtkPos);
    }
    @Override public void onSatelliteDataReceived(List<SatelliteData> satelliteData, boolean isIonoValid,
            boolean isUTCValid) { record("onSatelliteDataReceived", satelliteData, isIonoValid, isUTCValid); }
    @Override public void onMountPointTableDownloaded(List<MountPointRecord> mountPointList) {
        record("onMountPointTableDownloaded", mountPointList);
    }
    @Override public void onUSBDetached() { record("onUSBDetached"); }
    /**
     * from and till are stored boxed as Long, so an expected list must use long values such as 0L;
     * an Integer 0 would not compare equal.
     */
    @Override public void onLicenseCheckComplete(long from, long till) { record("onLicenseCheckComplete", from, till); }
    @Override public void bytesTransferred(long gnssBytes, long mssBytes, int freeBuffers, int gnssTagJumps,
            int mssTagJumps) { record("bytesTransferred", gnssBytes, mssBytes, freeBuffers, gnssTagJumps, mssTagJumps); }
    @Override public void onRTKStatusReceived(String status, long cmrxBytes) { record("onRTKStatusReceived", status, cmrxBytes); }
    @Override public void onRegistrationStatus(RegistrationStatus status) { record("onRegistrationStatus", status); }
    @Override public void onLowBattery() { record("onLowBattery"); }
    @Override public void onBlueBottleSensorPropertiesReceived(OnSensorPropertiesReceived properties) {
        record("onBlueBottleSensorPropertiesReceived", properties);
    }
}
