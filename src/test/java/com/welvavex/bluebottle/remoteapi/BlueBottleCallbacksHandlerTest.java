/*
 * Tests BlueBottleCallbacksHandler in two ways: through a StandInBlueBottleService it is
 * registered with, and by passing it callback bytes directly. A RecordingListener stores each call
 * as a list holding the method name followed by its arguments, so each test reads calls by index.
 * The tests cover the radians-to-degrees conversion, a missing RTK position, a satellite list the
 * listener can change, a refused licence check, and input that must call nothing.
 */
package com.welvavex.bluebottle.remoteapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Process;

import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.BlueBottlePosition;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.CallBackMessage;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.CallBackMethodID;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.OnLocationReceived;
import com.welvavex.bluebottle.remoteapi.protocolbuffers.BlueBottleCallBack.SatelliteData;
import com.welvavex.bluebottle.standin.StandInBlueBottleService;
import com.welvavex.bluebottle.standin.StandInBlueBottleService.Capability;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlueBottleCallbacksHandlerTest {
    private final RecordingListener mListener = new RecordingListener();
    /**
     * JUnit builds a new instance for each test, so every test starts with an empty listener and a
     * fresh handler.
     */
    private final BlueBottleCallbacksHandler mHandler = new BlueBottleCallbacksHandler(mListener);
    private StandInBlueBottleService mService;

    @Before
    public void setUp() throws Exception {
        // A fresh service with every capability is set up before each test, and the handler is
        // registered on it so that service reports reach mListener.
        mService = new StandInBlueBottleService(EnumSet.allOf(Capability.class));
        IBlueBottleService.Stub.asInterface(mService)
                .registerCallback(new ApplicationId("com.rensania.kmobile", Process.myPid()), mHandler);
    }

    @Test
    public void aLocationArrivesInDegrees() throws Exception {
        // Radians go in and degrees come out: 0.5 rad times 180/π is 28.6478897 degrees and -1.0
        // rad is -57.2957795 degrees, which is the RTK pair checked below.
        mService.reportLocation(Math.toRadians(-27.47), Math.toRadians(153.02), 0.5, -1.0);

        List<Object> call = mListener.calls.get(0);
        assertEquals("onLocationReceived", call.get(0));
        BlueBottlePosition bbPos = (BlueBottlePosition) call.get(1);
        BlueBottlePosition rtkPos = (BlueBottlePosition) call.get(2);
        assertEquals(-27.47, bbPos.getLat(), 1e-9);
        assertEquals(153.02, bbPos.getLon(), 1e-9);
        assertEquals(28.6478897, rtkPos.getLat(), 1e-6);
        assertEquals(-57.2957795, rtkPos.getLon(), 1e-6);

        // A location with no RTK entry arrives with a null rtkPos
        mHandler.onBlueBottleCallBackReceived(CallBackMessage.newBuilder()
                .setCallBackMethodID(CallBackMethodID.CALLBACK_ON_LOCATION_RECEIVED)
                .setOnLocationReceived(OnLocationReceived.newBuilder()
                        .addBluebottlePosition(BlueBottlePosition.newBuilder().setLat(0.5)))
                .build().toByteArray());
        call = mListener.calls.get(1);
        // The lone position is the BlueBottle one, converted the same way as before, so 0.5 rad
        // gives 28.6478897.
        assertEquals(28.6478897, ((BlueBottlePosition) call.get(1)).getLat(), 1e-6);
        assertNull(call.get(2));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void satelliteDataArriveAsAListTheListenerMayChange() {
        mService.reportSatelliteData(3, true, false);

        List<Object> call = mListener.calls.get(0);
        // Indexes 2 and 3 hold the iono and UTC validity flags, passed in as true and false.
        assertEquals(Arrays.asList("onSatelliteDataReceived", true, false), Arrays.asList(call.get(0), call.get(2), call.get(3)));
        List<SatelliteData> satellites = (List<SatelliteData>) call.get(1);
        assertEquals(3, satellites.size());
        // The removal succeeds, so the handler hands over a list that the listener may change.
        satellites.remove(0);
        assertEquals(2, satellites.size());
    }

    @Test
    public void aLicenceCheckIsRefused() {
        new BlueBottleServiceMethod(IBlueBottleService.Stub.asInterface(mService)).checkLicense(new byte[] { 1, 2, 3 });

        // The refusal is the only call, and it records no arguments.
        assertEquals(Arrays.asList(Arrays.asList("onLicenseExpired")), mListener.calls);
    }

    @Test
    public void bytesThatAreNoCallbackCallNothing() throws Exception {
        // Null input, arbitrary bytes and a location message without positions all return null
        // without reaching the listener.
        assertNull(mHandler.onBlueBottleCallBackReceived(null));
        assertNull(mHandler.onBlueBottleCallBackReceived(new byte[] { (byte) 0xFF, 0x01, 0x02 }));
        byte[] noPositions = CallBackMessage.newBuilder()
                .setCallBackMethodID(CallBackMethodID.CALLBACK_ON_LOCATION_RECEIVED)
                .setOnLocationReceived(OnLocationReceived.getDefaultInstance()).build().toByteArray();
        assertNull(mHandler.onBlueBottleCallBackReceived(noPositions));

        assertTrue(mListener.calls.isEmpty());
    }
}
