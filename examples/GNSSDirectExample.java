/*
 * Runs the GNSS Direct client against a local server in one Robolectric test, and each step waits
 * for the event it caused. Every engine listener prints a line and files its event in mEvents
 * through print, and await, on the test thread, blocks until an event of a given class is there
 * and then takes it. The server starts first so its port can go to engine.initialize. Then connect
 * brings ReceiverDetails, the server's reports bring week time, a position solution and tracking
 * state, a configuration request brings a change, and reset ends in a disconnect.
 */
import android.net.Uri;
import android.os.ParcelUuid;

import com.welvavex.mcs.gnssdirect.GNSSEngine;
import com.welvavex.mcs.gnssdirect.ReceiverConfigurationChanged;
import com.welvavex.mcs.gnssdirect.dataobjects.Augmentation;
import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.DOPInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.Position3D;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCSettingsInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RealtimeSettings;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverCapabilities;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverConfiguration;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.SVBandDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.SVID;
import com.welvavex.mcs.gnssdirect.dataobjects.SatelliteDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.SettingsNTRIP;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.enums.GNSSType;
import com.welvavex.mcs.gnssdirect.enums.RTCBackupSourceType;
import com.welvavex.mcs.gnssdirect.enums.RTCSourceType;
import com.welvavex.mcs.gnssdirect.enums.SVBandType;
import com.welvavex.mcs.gnssdirect.enums.SourceBaseType;
import com.welvavex.mcs.gnssdirect.standin.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

/**
 * The GNSS Direct client against the stand-in server: connects to a receiver, shows what the
 * receiver reports, changes the configuration and resets the receiver.
 */
@RunWith(RobolectricTestRunner.class)
public class GNSSDirectExample {
    /**
     * Holds the events delivered but not yet taken, oldest first; the engine's listener calls and
     * the test thread share it, so every access holds this object's lock.
     */
    private final List<Object> mEvents = new ArrayList<>();

    /**
     * Called from each listener; it adds the event and wakes any await blocked in wait, so that
     * await looks again at once rather than after its 100 ms tick.
     */
    private synchronized void print(String line, Object event) {
        System.out.println(line);
        mEvents.add(event);
        notifyAll();
    }

    /** Waits up to ten seconds for an event of the type and takes it. */
    private synchronized void await(Class<?> type) throws InterruptedException {
        // The deadline is fixed once; each pass scans the whole list, so an event that arrived
        // before await was called is still found.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // The first match in list order is the oldest event of that type, and removing it
            // means a second await for the same class needs a second event, which the two
            // ReceiverConfigurationChanged waits rely on.
            for (Iterator<Object> events = mEvents.iterator(); events.hasNext(); ) {
                if (type.isInstance(events.next())) {
                    events.remove();
                    return;
                }
            }
            // wait releases the lock so print can add events, and the 100 ms timeout bounds how
            // long a missed notify can delay the next check. When the deadline passes the loop
            // ends and await returns without error, so a missing event shows only as a missing
            // line.
            wait(100);
        }
    }

    @Test
    public void run() throws Exception {
        StandInServer server = new StandInServer("R750", "5901R00123", "5.10 03/15/2019",
                new ReceiverCapabilities(true, false, true, true, true, false));
        // The returned port is the one the engine is initialized with below.
        int port = server.start(0);
        System.out.println("GNSS Direct stand-in server on 127.0.0.1:" + port);

        GNSSEngine engine = new GNSSEngine();
        // Each listener passes its own argument as the event, such as a ServerError or a
        // ConnectFailedReason, so await can match on its class.
        engine.addServerErrorListener(error -> print("server error: " + error.errorType(), error));
        engine.addConnectFailedListener(reason -> print("connect failed: " + reason, reason));
        engine.addConnectedListener(details -> {
            ReceiverInfo info = details.getReceiverInfo();
            ReceiverCapabilities capabilities = details.getReceiverCapabilities();
            print(String.format("connected to %s, serial %s, firmware %s of %tF; power level %b, "
                            + "internal antenna %b, external antenna %b, multi-Hz %b, RTX %b, RTX by satellite %b",
                    info.deviceID(), info.serialID(), info.productVersion().value(), info.productVersion().date(),
                    capabilities.isPowerLevelCapable(), capabilities.hasInternalAntenna(),
                    capabilities.hasExternalAntenna(), capabilities.isMultiHzCapable(),
                    capabilities.isRTXCapable(), capabilities.isRTXSatelliteCapable()), details);
        });
        engine.addWeekTimeListener(time -> print(String.format("week time: week %d, %d ms, UTC offset %d s",
                time.week(), time.timeOfWeekMS(), time.utcOffsetSecs()), time));
        engine.addPositionSolutionListener(solution -> {
            StringBuilder satellites = new StringBuilder();
            // Each satellite prints as its system prefix followed by its PRN, with one space
            // before each, so GPS 3 and Galileo 11 give two entries.
            for (SVID svid : solution.satellites()) {
                satellites.append(' ').append(svid.type().prefix()).append(svid.prn());
            }
            print(String.format("position solution: %s at %.6f, %.6f, %.2f m; PDOP %.1f HDOP %.1f; %s %s; satellites%s",
                    solution.modeType(), solution.position().latitude(), solution.position().longitude(),
                    solution.position().altitude(), solution.dopInfo().PDOP(), solution.dopInfo().HDOP(),
                    solution.augmentation().solutionType(), solution.augmentation().engineType(), satellites), solution);
        });
        // A TrackingState is iterated as SatelliteDetails, one entry per satellite, and each entry
        // prints with the number of bands it carries.
        engine.addTrackingStateListener(state -> {
            StringBuilder line = new StringBuilder("tracking state:");
            for (SatelliteDetails satellite : state) {
                line.append(String.format(" %s%d (elevation %.1f, azimuth %.1f, %d bands)", satellite.id().type().prefix(),
                        satellite.id().prn(), satellite.elevation(), satellite.azimuth(), satellite.bands().size()));
            }
            print(line.toString(), state);
        });
        // Prints which changes were made, along with the current position rate, RTC source and
        // internet settings.
        engine.addConfigurationChangedListener(changed -> print(String.format(
                "configuration changed (%s): rate %s, RTC source %s, internet %s",
                changed.currentChanges(), changed.current().receiverSettings().positionFrequencyType(),
                changed.current().realtimeSettings().rtcSettings().source(),
                changed.current().realtimeSettings().internetSettings()), changed));
        // isOriginator tells whether this app asked for the operation; the occurring and the
        // occurred events both carry it.
        engine.addOperationOccurringListener(occurring -> print("operation occurring: "
                + occurring.operation().type() + ", asked by this app: " + occurring.isOriginator(), occurring));
        engine.addOperationOccurredListener(occurred -> print("operation occurred: "
                + occurred.operation().type() + ", asked by this app: " + occurred.isOriginator(), occurred));
        engine.addDisconnectListener(reason -> print("disconnected: " + reason, reason));

        // initialize gets the server's port before connect is called; the authorization uses a
        // fresh random UUID on each run.
        engine.initialize(port, new AuthorizationInfo(new ParcelUuid(UUID.randomUUID()), "GNSS Direct example", "example"));
        // The result comes through the connected listener, whose ReceiverDetails the next line
        // waits for; ReceiverDetails is spelled out in full because it is not imported.
        engine.connect(Uri.parse("bluetooth://00:11:22:33:44:55"));
        await(com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails.class);

        // Week 2345 at 302400000 ms into the week is 302400 s, three and a half days in, with an
        // 18 s UTC offset.
        server.reportWeekTime(new WeekTime(2345, 302400000L, 18));
        await(WeekTime.class);
        // The solution is stamped 1000 ms after that week time, and the four nulls leave those
        // parts of the solution empty. DOPInfo carries four values, of which the listener prints
        // PDOP and HDOP, and the satellite list GPS 3 and Galileo 11 matches the tracking state
        // sent next.
        server.reportPositionSolution(new PositionSolution(new WeekTime(2345, 302401000L, 18),
                PositionSolution.ModeType.LAT_LON_ALT, new Position3D(-27.469771, 153.025124, 41.5, true),
                null, null, null, null, new DOPInfo(1.9, 1.1, 1.6, 0.9),
                new Augmentation(Augmentation.SolutionType.CARRIER_FIXED, Augmentation.EngineType.RTX,
                        Augmentation.SourceType.INTERNET, Augmentation.OccupationType.KINEMATIC,
                        EnumSet.of(Augmentation.FrequencyType.L1, Augmentation.FrequencyType.L2),
                        Augmentation.RTXType.CENTERPOINT),
                Arrays.asList(new SVID(GNSSType.GPS, 3), new SVID(GNSSType.GALILEO, 11))));
        await(PositionSolution.class);
        // Each satellite carries a single band entry with its details, followed by two angles and
        // four flags.
        server.reportTrackingState(Arrays.asList(
                new SatelliteDetails(new SVID(GNSSType.GPS, 3), Collections.singletonMap(SVBandType.L1,
                        new SVBandDetails(45.5, true, false)), 61.0, 270.5, true, false, false, true),
                new SatelliteDetails(new SVID(GNSSType.GALILEO, 11), Collections.singletonMap(SVBandType.E1,
                        new SVBandDetails(41.0, true, false)), 35.5, 92.0, true, false, false, true)));
        await(TrackingState.class);

        // Only realtime settings are set: RTC corrections come from the internet with no backup,
        // through an NTRIP mount point with a user name and password, and the last three
        // RealtimeSettings parts stay null.
        ReceiverConfiguration configuration = new ReceiverConfiguration();
        configuration.realtimeSettings(new RealtimeSettings(new RTCSettings(RTCSourceType.INTERNET,
                RTCBackupSourceType.NONE), new RTCSettingsInternet(SourceBaseType.AUTO,
                Uri.parse("http://caster.example:2101"), new SettingsNTRIP("MOUNT1", "user", "password")),
                null, null, null));
        // The configuration sent on connecting is applied first
        await(ReceiverConfigurationChanged.class);
        // The change this request causes is the second ReceiverConfigurationChanged; awaiting the
        // one from connecting first keeps the two apart.
        engine.requestConfiguration(configuration);
        await(ReceiverConfigurationChanged.class);

        // The reset is followed by a disconnect, which is awaited before anything is closed.
        engine.reset();
        await(DisconnectedReason.class);
        // The engine is closed before the server it talks to.
        engine.close();
        server.close();
    }
}
