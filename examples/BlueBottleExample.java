/*
 * Drives the BlueBottle remote API end to end in one Robolectric test and prints each step. A
 * StandInBlueBottleService is wrapped by IBlueBottleService.Stub.asInterface. A
 * BlueBottleCallbacksHandler around PrintingListener is registered on it, and
 * BlueBottleServiceMethod makes the service calls through the same interface. Requests go out
 * through methods, while reportLocation pushes a position from the service side back through the
 * registered handler into PrintingListener. The callback is registered before reportLocation and
 * checkLicense because their outcome shows up only in the listener's output.
 */
import android.os.Process;

import com.welvavex.bluebottle.remoteapi.ApplicationId;
import com.welvavex.bluebottle.remoteapi.BlueBottleCallbacksHandler;
import com.welvavex.bluebottle.remoteapi.BlueBottleServiceMethod;
import com.welvavex.bluebottle.remoteapi.IBlueBottleService;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.AdvancedConfigurationParameter;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.ConfigurationParameter;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.BlueBottlePosition;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.MountPointRecord;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnSensorPropertiesReceived;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.RegistrationStatus;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.SatelliteData;
import com.welvavex.bluebottle.standin.StandInBlueBottleService;
import com.welvavex.bluebottle.standin.StandInBlueBottleService.Capability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;
import java.util.List;

/**
 * The BlueBottle remote API against the stand-in service: service calls, a location callback and a
 * licence check.
 */
@RunWith(RobolectricTestRunner.class)
public class BlueBottleExample {

    /** Prints the callbacks that the example expects; the others print their name. */
    private static class PrintingListener implements BlueBottleCallbacksHandler.IBlueBottleCallBackListener {
        /**
         * The handler test sees a refused licence check arrive here and at no other callback.
         */
        @Override public void onLicenseExpired() { System.out.println("callback: licence expired, the check was refused"); }
        /**
         * Both positions arrive in degrees, because the handler turns the radians given to
         * reportLocation into degrees, so the printed figures match the ones passed to
         * Math.toRadians below; six decimals of a degree are roughly a tenth of a metre of
         * latitude.
         */
        @Override public void onLocationReceived(BlueBottlePosition bbPos, BlueBottlePosition rtkPos) {
            System.out.printf("callback: location %.6f, %.6f degrees; RTK location %.6f, %.6f degrees%n",
                    bbPos.getLat(), bbPos.getLon(), rtkPos.getLat(), rtkPos.getLon());
        }
        @Override public void onUsbTransferFailure() { System.out.println("callback: USB transfer failure"); }
        @Override public void onUsbBufferOverFlow() { System.out.println("callback: USB buffer overflow"); }
        @Override public void onUsbDataOutOfSync() { System.out.println("callback: USB data out of sync"); }
        @Override public void onUsbLowSpeed() { System.out.println("callback: USB low speed"); }
        /**
         * Only the C/N0 value is printed; the beam, the Viterbi symbol counts and the two angles
         * go unused.
         */
        @Override public void onLBandCNoUpdate(float cno, int beam, int totalViterbiSyms, int badViterbiSyms,
                float azimuth, float elevation) { System.out.println("callback: L-band C/N0 " + cno); }
        @Override public void onTimeLimitReached(double utc) { System.out.println("callback: time limit reached"); }
        @Override public void onSatelliteDataReceived(List<SatelliteData> satelliteData, boolean isIonoValid,
                boolean isUTCValid) { System.out.println("callback: " + satelliteData.size() + " satellites"); }
        @Override public void onMountPointTableDownloaded(List<MountPointRecord> mountPointList) {
            System.out.println("callback: " + mountPointList.size() + " mount points");
        }
        @Override public void onUSBDetached() { System.out.println("callback: USB detached"); }
        @Override public void onLicenseCheckComplete(long from, long till) { System.out.println("callback: licence checked"); }
        /**
         * Only the GNSS byte count is shown; the MSS count, free buffers and tag jumps go unused.
         */
        @Override public void bytesTransferred(long gnssBytes, long mssBytes, int freeBuffers, int gnssTagJumps,
                int mssTagJumps) { System.out.println("callback: " + gnssBytes + " GNSS bytes transferred"); }
        @Override public void onRTKStatusReceived(String status, long cmrxBytes) { System.out.println("callback: RTK " + status); }
        @Override public void onRegistrationStatus(RegistrationStatus status) { System.out.println("callback: registration status"); }
        @Override public void onLowBattery() { System.out.println("callback: low battery"); }
        @Override public void onBlueBottleSensorPropertiesReceived(OnSensorPropertiesReceived properties) {
            System.out.println("callback: sensor properties");
        }
    }

    @Test
    public void run() throws Exception {
        // These are the capabilities handed to the service; SBAS is among them and no L-band RTX
        // entry is, which is what the two supports queries below ask about.
        StandInBlueBottleService service = new StandInBlueBottleService(
                EnumSet.of(Capability.SBAS, Capability.RTX_VIA_IP, Capability.NTRIP, Capability.DATA_LOGGING));
        // asInterface hands back the service itself when it attached the interface descriptor as a
        // local Binder, and otherwise a Proxy that parcels each call; either way every call below
        // goes through IBlueBottleService.
        IBlueBottleService binder = IBlueBottleService.Stub.asInterface(service);
        // The ApplicationId pairs a package name with this process's id, and the handler wraps
        // PrintingListener so that the callback bytes the service sends reach its typed methods.
        binder.registerCallback(new ApplicationId("com.rensania.kmobile", Process.myPid()),
                new BlueBottleCallbacksHandler(new PrintingListener()));
        // Every service call below goes through this wrapper over the binder, whose only service
        // method takes request bytes and returns reply bytes.
        BlueBottleServiceMethod methods = new BlueBottleServiceMethod(binder);

        methods.setMinElevation(10.0);
        // Reading the value back right after setting it shows what the service kept.
        System.out.println("minimum elevation set to 10.0, read back: " + methods.getMinElevation());
        System.out.println("supports SBAS: " + methods.supportsSBAS() + ", RTX via L-band: " + methods.supportsRtxViaLband());
        // Both builders are passed with nothing set, so no configuration field gets a value here.
        System.out.println("start GNSS: " + methods.startGnss(ConfigurationParameter.newBuilder(),
                AdvancedConfigurationParameter.newBuilder()));
        System.out.println("T0x logging to: " + methods.startT0xLogging("/sdcard/bluebottle"));

        // Degrees go in as radians, so -27.469771 degrees becomes about -0.479438 rad. The second
        // pair is the RTK position, a few millionths of a degree off the first, so the two halves
        // of the printed callback line can be told apart.
        service.reportLocation(Math.toRadians(-27.469771), Math.toRadians(153.025124),
                Math.toRadians(-27.469772), Math.toRadians(153.025126));

        // The outcome appears only in the listener; a refused check ends in onLicenseExpired, as
        // the handler test checks.
        methods.checkLicense(new byte[] { 0x65, 0x79 });
        System.out.println("service expiry time: " + methods.getServiceExpiryTime());
    }
}
