/*
 * Tests BlueBottleServiceMethod, the wrapper over IBlueBottleService, against a
 * StandInBlueBottleService reached either directly or through a Binder proxy that marshals every
 * call into Parcels. The service's calls list holds the service method IDs it received, so a test
 * can check which remote calls a wrapper method made and in what order. Other tests cover a
 * wrapper with no service, where each method returns a default, and ApplicationId written to and
 * read back from a Parcel.
 */
package com.welvavex.bluebottle.remoteapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;

import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottle.ServiceMethodID;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleStatus.ConnectionStatus;
import com.welvavex.bluebottle.standin.StandInBlueBottleService;
import com.welvavex.bluebottle.standin.StandInBlueBottleService.Capability;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.EnumSet;

@RunWith(RobolectricTestRunner.class)
public class BlueBottleServiceMethodTest {

    private static BlueBottleServiceMethod methodsOf(StandInBlueBottleService service) {
        // asInterface returns the service object itself when it answers queryLocalInterface for
        // the interface descriptor, so calls made here skip Parcels; the proxy test forces the
        // Parcel path instead.
        return new BlueBottleServiceMethod(IBlueBottleService.Stub.asInterface(service));
    }

    @Test
    public void aSetValueIsReadBack() {
        // noneOf gives a service with no capabilities, and setting and reading back values still
        // works with none.
        BlueBottleServiceMethod methods = methodsOf(new StandInBlueBottleService(EnumSet.noneOf(Capability.class)));

        methods.setMinElevation(12.5);
        methods.setDopMask(6.0);

        // A delta of 0 requires the exact value that was set; 12.5 and 6.0 are exact in binary, so
        // any path that only carries them through passes.
        assertEquals(12.5, methods.getMinElevation(), 0);
        assertEquals(6.0, methods.getDopMask(), 0);
    }

    @Test
    public void rtxViaLbandStartsOnlyOnAReceiverWithLband() {
        StandInBlueBottleService lband = new StandInBlueBottleService(EnumSet.of(Capability.RTX_VIA_LBAND));
        // With RTX_VIA_LBAND the wrapper first sends METHOD_SUPPORTS_RTX_LBAND and, on a yes,
        // METHOD_START_RTX_VIA_LBAND; comparing the whole calls list fixes that order.
        assertEquals(ConnectionStatus.CONNECTION_STATUS_CONNECTED, methodsOf(lband).startRtxViaLband(-27.47, 153.02, false));
        assertEquals(Arrays.asList(ServiceMethodID.METHOD_SUPPORTS_RTX_LBAND, ServiceMethodID.METHOD_START_RTX_VIA_LBAND),
                lband.calls);

        StandInBlueBottleService noLband = new StandInBlueBottleService(EnumSet.of(Capability.RTX_VIA_IP));
        // Without the capability the wrapper stops after the support query and returns
        // CONNECTION_STATUS_UNKNOWN, never sending the start method.
        assertEquals(ConnectionStatus.CONNECTION_STATUS_UNKNOWN, methodsOf(noLband).startRtxViaLband(-27.47, 153.02, false));
        assertEquals(Arrays.asList(ServiceMethodID.METHOD_SUPPORTS_RTX_LBAND), noLband.calls);
    }

    @Test
    public void withoutABinderEveryMethodAnswersItsDefault() {
        // With no service each method returns a default rather than throwing, and the default
        // depends on the return type.
        BlueBottleServiceMethod methods = new BlueBottleServiceMethod(null);

        assertFalse(methods.supportsSBAS());
        assertNull(methods.startT0xLogging("/sdcard"));
        assertEquals(0.0, methods.getMinElevation(), 0);
        assertEquals(-1, methods.getPid());
        assertEquals(ConnectionStatus.CONNECTION_STATUS_UNKNOWN, methods.startRtxViaIp(true));
    }

    @Test
    public void aCallThroughTheProxyReachesTheServiceAndBringsItsReplyBack() throws Exception {
        StandInBlueBottleService service = new StandInBlueBottleService(EnumSet.of(Capability.NTRIP));
        // A binder in another process: it hands out no local interface, so calls go through Parcels
        Binder remote = new Binder() {
            @Override
            public IInterface queryLocalInterface(String descriptor) {
                // Returning null makes asInterface build a proxy, which writes each call into a
                // Parcel and hands it to transact on this Binder.
                return null;
            }

            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                // Robolectric keeps both ends in one process, so forwarding the Parcels straight
                // to the service's onTransact completes the round trip.
                return service.onTransact(code, data, reply, flags);
            }
        };
        IBlueBottleService proxy = IBlueBottleService.Stub.asInterface(remote);
        // Confirms the Parcel path is taken, not a direct call on the service object.
        assertFalse(proxy instanceof StandInBlueBottleService);
        BlueBottleServiceMethod methods = new BlueBottleServiceMethod(proxy);

        assertTrue(methods.supportNtrip());
        // Both ends run in the test process, so the pid that comes back is the test's own.
        assertEquals(Process.myPid(), methods.getPid());

        RecordingListener listener = new RecordingListener();
        // The callback handler is registered through the proxy as well; checkLicense with a
        // one-byte array then leads to exactly one onLicenseExpired on the listener.
        proxy.registerCallback(new ApplicationId("com.rensania.kmobile", Process.myPid()),
                new BlueBottleCallbacksHandler(listener));
        methods.checkLicense(new byte[] { 1 });
        assertEquals(Arrays.asList(Arrays.asList("onLicenseExpired")), listener.calls);
    }

    @Test
    public void anApplicationIdSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        new ApplicationId("com.rensania.kmobile", 4242).writeToParcel(parcel, 0);
        // The Parcel must be rewound before reading, or the read would start after the written
        // data.
        parcel.setDataPosition(0);

        ApplicationId read = ApplicationId.CREATOR.createFromParcel(parcel);

        assertEquals("com.rensania.kmobile", read.packageName);
        assertEquals(4242, read.processId);
        // recycle hands the Parcel back to Android's pool once reading is done.
        parcel.recycle();
    }
}
