/*
 * Runs a GNSSEngine against a StandInServer on the port its start call returns. The tests check
 * that what the server reports reaches both the Events queue and the engine's getters, that
 * configuration requests are applied or denied, and that reset and power-down end the connection.
 * Every test begins where setUp leaves off: connected, with the receiver details and the first
 * configuration change already taken from the queue. Tests push data through the server's report
 * and request methods, then take the matching event with next, or poll with a timeout when an
 * event must not arrive.
 */
package com.welvavex.mcs.gnssdirect;

import static com.welvavex.mcs.gnssdirect.GNSSEngineConnectionTest.AUTHORIZATION;
import static com.welvavex.mcs.gnssdirect.GNSSEngineConnectionTest.RECEIVER;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.welvavex.mcs.gnssdirect.dataobjects.Augmentation;
import com.welvavex.mcs.gnssdirect.dataobjects.Axis2D;
import com.welvavex.mcs.gnssdirect.dataobjects.Axis3D;
import com.welvavex.mcs.gnssdirect.dataobjects.DOPInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.Heading;
import com.welvavex.mcs.gnssdirect.dataobjects.Position3D;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscription;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverCapabilities;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.SVBandDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.enums.GNSSType;
import com.welvavex.mcs.gnssdirect.enums.InternetConnectionError;
import com.welvavex.mcs.gnssdirect.enums.InternetServerType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARServiceType;
import com.welvavex.mcs.gnssdirect.enums.OmniSTARStatusType;
import com.welvavex.mcs.gnssdirect.enums.PositionFrequencyType;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTXSubscriptionType;
import com.welvavex.mcs.gnssdirect.enums.ReceiverOperationType;
import com.welvavex.mcs.gnssdirect.enums.SVBandType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;
import com.welvavex.mcs.gnssdirect.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class GNSSEngineReceiverTest {
    /**
     * Serves the receiver whose capabilities setUp fixes; the denial test relies on those
     * capabilities.
     */
    private StandInServer mServer;
    private GNSSEngine mEngine;
    /**
     * Collects the engine's events so tests can take them by type; it is built before initialize
     * so the first connection events are kept.
     */
    private Events mEvents;

    /**
     * Leaves the engine connected with its setup events already taken from the queue, so each
     * test's first next call sees that test's own events.
     */
    @Before
    public void setUp() throws Exception {
        // A receiver without multi-Hz
        mServer = new StandInServer("R2", "5439K01234", "6.02 11/02/2021",
                new ReceiverCapabilities(true, true, true, false, true, true));
        // start(0) returns the port the engine is then pointed at.
        int port = mServer.start(0);
        mEngine = new GNSSEngine();
        mEvents = new Events(mEngine);
        mEngine.initialize(port, AUTHORIZATION);
        mEngine.connect(RECEIVER);
        // Connecting yields the receiver details first, then a configuration changing and changed
        // pair once the configuration sent on authorization is in place.
        mEvents.next(ReceiverDetails.class);
        // The configuration sent on authorization has been applied
        mEvents.next(ReceiverConfigurationChanging.class);
        mEvents.next(ReceiverConfigurationChanged.class);
    }

    /**
     * The engine is closed before the server it is connected to.
     */
    @After
    public void tearDown() throws Exception {
        mEngine.close();
        mServer.close();
    }

    /**
     * Builds a satellite with one L1 band of the given SNR and fixed angles and flags, so callers
     * vary only the system, PRN and SNR.
     */
    static SatelliteDetails satellite(GNSSType type, int prn, double snr) {
        Map<SVBandType, SVBandDetails> bands = new HashMap<>();
        bands.put(SVBandType.L1, new SVBandDetails(snr, true, false));
        return new SatelliteDetails(new SVID(type, prn), bands, 30.5, 120.25, true, false, false, true);
    }

    @Test
    public void receiverDataReachesListenersAndGetters() throws Exception {
        // A time of week of 302400000 ms is 302400 s, which is 84 hours into the week.
        mServer.reportWeekTime(new WeekTime(2345, 302400000L, 18));
        WeekTime weekTime = mEvents.next(WeekTime.class);
        assertEquals(2345, weekTime.week());
        assertEquals(302400000L, weekTime.timeOfWeekMS());
        assertEquals(18, weekTime.utcOffsetSecs());
        // assertSame shows the getter returns the very instance handed to listeners, not an equal
        // rebuilt one.
        assertSame(weekTime, mEngine.weekTime());

        // The solution is one second (302401000 ms) after the week time above and fills every
        // block, so each accessor below can be checked against a distinct value.
        mServer.reportPositionSolution(new PositionSolution(new WeekTime(2345, 302401000L, 18),
                PositionSolution.ModeType.LAT_LON_ALT, new Position3D(-27.47, 153.02, 41.5, true),
                new Axis2D(1.5, -0.25), new Axis3D(0.75, 1.25, -0.5), new Heading(87.5, 86.0),
                new Axis2D(0.012, 0.021), new DOPInfo(1.9, 1.1, 1.6, 0.9),
                new Augmentation(Augmentation.SolutionType.CARRIER_FIXED, Augmentation.EngineType.RTX,
                        Augmentation.SourceType.INTERNET, Augmentation.OccupationType.KINEMATIC,
                        EnumSet.of(Augmentation.FrequencyType.L1, Augmentation.FrequencyType.L2),
                        Augmentation.RTXType.CENTERPOINT),
                Arrays.asList(new SVID(GNSSType.GPS, 3), new SVID(GNSSType.BEIDOU, 22))));
        PositionSolution solution = mEvents.next(PositionSolution.class);
        assertSame(solution, mEngine.positionSolution());
        assertEquals(302401000L, solution.weekTime().timeOfWeekMS());
        assertEquals(PositionSolution.ModeType.LAT_LON_ALT, solution.modeType());
        assertEquals(-27.47, solution.position().latitude(), 0);
        assertEquals(41.5, solution.position().altitude(), 0);
        assertTrue(solution.position().altitudeIsHAE());
        assertEquals(-0.25, solution.velocity2D().vertical(), 0);
        assertEquals(1.25, solution.velocity3D().east(), 0);
        assertEquals(86.0, solution.heading().unlocked(), 0);
        assertEquals(0.021, solution.cea().vertical(), 0);
        assertEquals(1.9, solution.dopInfo().PDOP(), 0);
        assertEquals(0.9, solution.dopInfo().TDOP(), 0);
        assertEquals(Augmentation.SolutionType.CARRIER_FIXED, solution.augmentation().solutionType());
        assertEquals(EnumSet.of(Augmentation.FrequencyType.L1, Augmentation.FrequencyType.L2),
                solution.augmentation().frequencyTypes());
        assertEquals(Augmentation.RTXType.CENTERPOINT, solution.augmentation().rtxType());
        // The satellite list is compared by value, so order and SVID equality both count.
        assertEquals(Arrays.asList(new SVID(GNSSType.GPS, 3), new SVID(GNSSType.BEIDOU, 22)),
                solution.satellites());

        // Both satellites use PRN 9, so the count of 2 and the two SNR lookups show entries are
        // keyed by system and PRN together, not by PRN alone.
        mServer.reportTrackingState(Arrays.asList(satellite(GNSSType.GLONASS, 9, 41.5),
                satellite(GNSSType.GPS, 9, 44.0)));
        TrackingState trackingState = mEvents.next(TrackingState.class);
        assertSame(trackingState, mEngine.trackingState());
        assertEquals(2, trackingState.count());
        assertEquals(41.5, trackingState.getDetails(new SVID(GNSSType.GLONASS, 9))
                .bands().get(SVBandType.L1).snr(), 0);
        assertEquals(44.0, trackingState.getDetails(new SVID(GNSSType.GPS, 9))
                .bands().get(SVBandType.L1).snr(), 0);

        mServer.reportHardwareStatus(new HardwareStatus(true, 87.5, 15.0, 5.0, true, false));
        HardwareStatus hardware = mEvents.next(HardwareStatus.class);
        assertSame(hardware, mEngine.hardwareStatus());
        assertTrue(hardware.isCharging());
        assertEquals(87.5, hardware.powerPercent(), 0);
        assertEquals(5.0, hardware.batteryDeadPercent(), 0);
        assertTrue(hardware.antennaConnected());
        assertFalse(hardware.externalAntenna());
    }

    /**
     * Goes through each correction status type in turn, then checks that stored statuses do not
     * outlive a reconnect.
     */
    @Test
    public void correctionStatusReachesListenersAndGetters() throws Exception {
        mServer.reportRTCStatus(7);
        assertEquals(7, mEvents.next(RTCStatus.class).rtcAge());
        assertEquals(7, mEngine.rtcStatus().rtcAge());

        mServer.reportInternetStatus(new RTCStatusInternet(InternetServerType.NTRIP, true,
                InternetConnectionError.NONE, 123456789L, 3600L));
        RTCStatusInternet internet = mEvents.next(RTCStatusInternet.class);
        assertSame(internet, mEngine.rtcStatusInternet());
        assertEquals(InternetServerType.NTRIP, internet.serverType());
        assertTrue(internet.isConnected());
        assertEquals(123456789L, internet.bytesReceived());
        assertEquals(3600L, internet.timeConnected());

        mServer.reportSBASStatus(new RTCStatusSBAS(Collections.singletonList(satellite(GNSSType.SBAS, 33, 39.0))));
        RTCStatusSBAS sbas = mEvents.next(RTCStatusSBAS.class);
        assertSame(sbas, mEngine.rtcStatusSBAS());
        assertEquals(new SVID(GNSSType.SBAS, 33), sbas.satellites().get(0).id());

        mServer.reportOmniSTARStatus(new RTCStatusOmniSTAR(OmniSTARServiceType.HP,
                OmniSTARStatusType.ACQUIRED, (byte) 5, 1545865000L, 1200, 12.5));
        RTCStatusOmniSTAR omniSTAR = mEvents.next(RTCStatusOmniSTAR.class);
        assertSame(omniSTAR, mEngine.rtcStatusOmniSTAR());
        assertEquals(OmniSTARServiceType.HP, omniSTAR.service());
        assertEquals(OmniSTARStatusType.ACQUIRED, omniSTAR.status());
        assertEquals(1545865000L, omniSTAR.frequencyHz());
        assertEquals(1200, omniSTAR.dataRate());

        mServer.reportITRFEpochStatus(new RTCStatusITRFEpoch(1, 2020, 7, 0.01, -0.02, 0.03));
        RTCStatusITRFEpoch itrf = mEvents.next(RTCStatusITRFEpoch.class);
        assertSame(itrf, mEngine.rtcStatusITRFEpoch());
        assertEquals(2020, itrf.epoch());
        assertEquals(7, itrf.tectonicPlate());
        assertEquals(-0.02, itrf.velocityY(), 0);

        Date start = new Date(1700000000000L);
        Date end = new Date(1731536000000L);
        // The first report has CENTERPOINT with no end date and RANGEPOINT with an end date.
        mServer.reportRTXSubscriptionStatus(new RTXSubscriptionStatus(Arrays.asList(
                new RTXSubscription(RTXSubscriptionType.CENTERPOINT, start, null),
                new RTXSubscription(RTXSubscriptionType.RANGEPOINT, start, end))));
        mEvents.next(RTXSubscriptionStatus.class);
        // The second report names only CENTERPOINT, now with an end date.
        mServer.reportRTXSubscriptionStatus(new RTXSubscriptionStatus(Collections.singletonList(
                new RTXSubscription(RTXSubscriptionType.CENTERPOINT, start, end))));
        // The event carries only the one subscription that was reported.
        assertEquals(1, mEvents.next(RTXSubscriptionStatus.class).subscriptions().size());
        // The getter holds two subscriptions after the second report: CENTERPOINT is replaced by
        // the newer entry while RANGEPOINT is kept, so the engine merges reports by type.
        Map<RTXSubscriptionType, RTXSubscription> merged = new HashMap<>();
        for (RTXSubscription subscription : mEngine.rtxSubscriptionStatus().subscriptions()) {
            merged.put(subscription.type(), subscription);
        }
        assertEquals(2, merged.size());
        assertEquals(start, merged.get(RTXSubscriptionType.CENTERPOINT).startDate());
        assertEquals(end, merged.get(RTXSubscriptionType.CENTERPOINT).endDate());
        assertEquals(end, merged.get(RTXSubscriptionType.RANGEPOINT).endDate());

        // Waiting for the DisconnectedReason event keeps the reconnect from overlapping the
        // disconnect.
        mEngine.disconnect();
        mEvents.next(DisconnectedReason.class);
        mEngine.connect(RECEIVER);
        // These are checked right after connect, before any new details arrive, so statuses from
        // the previous connection are gone as soon as a new connection starts.
        assertNull(mEngine.rtxSubscriptionStatus());
        assertNull(mEngine.rtcStatus());
        mEvents.next(ReceiverDetails.class);
    }

    @Test
    public void aRequestedConfigurationIsAppliedAndKept() throws Exception {
        ReceiverConfiguration requested = new ReceiverConfiguration();
        requested.realtimeSettings(new RealtimeSettings(new RTCSettings(RTCSourceType.INTERNET,
                RTCBackupSourceType.NONE), new RTCSettingsInternet(SourceBaseType.AUTO,
                Uri.parse("http://caster.example:2101"), new SettingsNTRIP("MOUNT1", "user", "secret")),
                null, null, null));

        // Only the realtime settings are set; the receiver settings stay unset.
        mEngine.requestConfiguration(requested);

        ReceiverConfigurationChanging changing = mEvents.next(ReceiverConfigurationChanging.class);
        assertEquals(requested, changing.attempted());
        // The change set is worked out against the configuration applied in setUp, so only the
        // realtime part counts as changed.
        assertTrue(changing.attemptedChanges().realtime());
        assertFalse(changing.attemptedChanges().receiver());
        ReceiverConfigurationChanged changed = mEvents.next(ReceiverConfigurationChanged.class);
        // assertEquals, not assertSame: the changed event and the getter need only hold a
        // configuration equal to the request.
        assertEquals(requested, changed.current());
        assertEquals(changing.attemptedChanges(), changed.currentChanges());
        assertEquals(requested, mEngine.configuration());
    }

    /**
     * Ten Hz is refused because setUp's receiver is built without multi-Hz support.
     */
    @Test
    public void aRateTheReceiverCantTakeIsDenied() throws Exception {
        ReceiverConfiguration requested = new ReceiverConfiguration();
        requested.receiverSettings(new ReceiverSettings(PositionFrequencyType.TenHz));

        mEngine.requestConfiguration(requested);

        ReceiverConfigurationDenied denied = mEvents.next(ReceiverConfigurationDenied.class);
        // The denied event carries the same request instance that was passed in.
        assertSame(requested, denied.attempted());
        assertTrue(denied.attemptedChanges().receiver());
        // No changed event arrives within 200 ms, so a denial leaves the current configuration as
        // it was.
        assertNull(mEvents.poll(ReceiverConfigurationChanged.class, 200));
    }

    @Test
    public void resetEndsInADisconnect() throws Exception {
        mEngine.reset();

        // The operation is announced before and after it happens, and isOriginator is true on both
        // because this engine asked for it.
        ReceiverOperationOccurring occurring = mEvents.next(ReceiverOperationOccurring.class);
        assertEquals(ReceiverOperationType.RESET, occurring.operation().type());
        assertTrue(occurring.isOriginator());
        ReceiverOperationOccurred occurred = mEvents.next(ReceiverOperationOccurred.class);
        assertEquals(ReceiverOperationType.RESET, occurred.operation().type());
        assertTrue(occurred.isOriginator());
        // The disconnect reason comes after the occurred event and names the reset, and
        // isConnected is false once it has been read.
        assertEquals(DisconnectedReason.RECEIVER_RESET, mEvents.next(DisconnectedReason.class));
        assertFalse(mEngine.isConnected());
    }

    @Test
    public void powerDownEndsInADisconnectAndOptionKeysAreDenied() throws Exception {
        // The option install is denied, and the engine can still run the power-down that follows
        // on the same connection.
        mEngine.installOption("0123-4567-89AB");
        mEvents.next(ReceiverOperationDenied.class);

        mEngine.powerDown();

        assertEquals(ReceiverOperationType.POWER_DOWN,
                mEvents.next(ReceiverOperationOccurring.class).operation().type());
        assertTrue(mEvents.next(ReceiverOperationOccurred.class).isOriginator());
        assertEquals(DisconnectedReason.RECEIVER_POWER_DOWN, mEvents.next(DisconnectedReason.class));
    }

    @Test
    public void theServerAsksForAUserPermission() throws Exception {
        // A permission request started by the server reaches listeners with its text unchanged.
        mServer.requestUserPermission("Allow K-Mobile to change the receiver's configuration");

        assertEquals("Allow K-Mobile to change the receiver's configuration",
                mEvents.next(UserPermission.class).permission());
    }
}
