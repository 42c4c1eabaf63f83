/*
 * Collects the events of each listener it registers on a GNSSEngine into one list and lets a test
 * thread wait for the first pending event of a given class. Callbacks append under this object's
 * monitor and wake waiters; next and poll scan in arrival order, remove the match, and otherwise
 * wait out the time left. Events of other types stay queued for later calls, so a test can take
 * events of different types in any order. An Events must be built before the engine acts, since
 * anything reported earlier is not captured.
 */
package com.welvavex.mcs.gnssdirect;

import static org.junit.Assert.assertNotNull;

import com.welvavex.mcs.gnssdirect.dataobjects.HardwareStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.PositionSolution;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusITRFEpoch;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusInternet;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusOmniSTAR;
import com.welvavex.mcs.gnssdirect.dataobjects.RTCStatusSBAS;
import com.welvavex.mcs.gnssdirect.dataobjects.RTXSubscriptionStatus;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationDenied;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurred;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverOperationOccurring;
import com.welvavex.mcs.gnssdirect.dataobjects.TrackingState;
import com.welvavex.mcs.gnssdirect.dataobjects.UserPermission;
import com.welvavex.mcs.gnssdirect.dataobjects.WeekTime;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to every event of a GNSSEngine and lets a test wait for the next one of a kind.
 */
public class Events implements GNSSPacketTranslator.Listener,
        com.welvavex.mcs.gnssdirect.listeners.ServerErrorListener,
        com.welvavex.mcs.gnssdirect.listeners.ReceiverConfigurationDeniedListener,
        com.welvavex.mcs.gnssdirect.listeners.UserPermissionRequiredListener {

    /**
     * Holds unclaimed events, oldest first; enum reasons are stored as the enum values themselves,
     * so next(DisconnectedReason.class) returns the reason directly.
     */
    private final List<Object> mEvents = new ArrayList<>();

    public Events(GNSSEngine engine) {
        // The same object is registered with all 21 listener kinds, and each callback lands in
        // record.
        engine.addConnectedListener(this);
        engine.addConnectFailedListener(this);
        engine.addDisconnectListener(this);
        engine.addServerErrorListener(this);
        engine.addWeekTimeListener(this);
        engine.addPositionSolutionListener(this);
        engine.addTrackingStateListener(this);
        engine.addHardwareStatusListener(this);
        engine.addRTCStatusListener(this);
        engine.addRTCStatusInternetListener(this);
        engine.addRTCStatusSBASListener(this);
        engine.addRTCStatusOmniSTARListener(this);
        engine.addRTCStatusITRFEpochListener(this);
        engine.addRTXSubscriptionStatusListener(this);
        engine.addConfigurationChangingListener(this);
        engine.addConfigurationChangedListener(this);
        engine.addConfigurationDeniedListener(this);
        engine.addOperationOccurringListener(this);
        engine.addOperationOccurredListener(this);
        engine.addOperationDeniedListener(this);
        engine.addUserPermissionRequiredListener(this);
    }

    /**
     * Synchronized like next and poll, so a callback thread and a waiting test thread never touch
     * the list at once.
     */
    private synchronized void record(Object event) {
        mEvents.add(event);
        // notifyAll rather than notify, because several threads may be waiting for different types
        // and each must scan again.
        notifyAll();
    }

    /** Takes the first event of the type, waiting up to ten seconds for it. */
    public synchronized <T> T next(Class<T> type) throws InterruptedException {
        // Calls poll while already holding the monitor; the lock is reentrant, and wait inside
        // poll releases it fully, so callbacks can still record.
        T event = poll(type, 10000);
        // The failure message lists the events still pending, which shows what arrived instead.
        assertNotNull("no " + type.getSimpleName() + " in " + mEvents, event);
        return event;
    }

    /** Takes the first event of the type, or null when none comes within the time. */
    public synchronized <T> T poll(Class<T> type, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Scans oldest first, so the earliest event of the type wins; with
            // [DisconnectedReason, ServerError] pending, poll(ServerError.class) takes the second
            // and leaves the first.
            for (Object event : mEvents) {
                if (type.isInstance(event)) {
                    // Removing inside the for-each works only because the method returns at once;
                    // going on with the loop would throw ConcurrentModificationException.
                    mEvents.remove(event);
                    return type.cast(event);
                }
            }
            // The time left is worked out again on each pass, since wait returns on every
            // notifyAll, even for an unrelated event, and may also wake spuriously.
            long left = end - System.currentTimeMillis();
            // A millis of zero or less returns null after one scan, without waiting.
            if (left <= 0) {
                return null;
            }
            // wait is never called with 0, which would mean waiting without limit, because the
            // check above returns first.
            wait(left);
        }
    }

    @Override public void onConnected(ReceiverDetails receiverDetails) { record(receiverDetails); }
    @Override public void onConnectFailed(ConnectFailedReason reason) { record(reason); }
    @Override public void onDisconnect(DisconnectedReason reason) { record(reason); }
    @Override public void onServerError(ServerError serverError) { record(serverError); }
    @Override public void onWeekTimeReceived(WeekTime weekTime) { record(weekTime); }
    @Override public void onPositionSolutionReceived(PositionSolution solution) { record(solution); }
    @Override public void onTrackingStateReceived(TrackingState trackingState) { record(trackingState); }
    @Override public void onHardwareStatusReceived(HardwareStatus status) { record(status); }
    @Override public void onRTCStatusReceived(RTCStatus status) { record(status); }
    @Override public void onInternetStatusReceived(RTCStatusInternet status) { record(status); }
    @Override public void onSBASStatusReceived(RTCStatusSBAS status) { record(status); }
    @Override public void onRTCStatusOmniSTARReceived(RTCStatusOmniSTAR status) { record(status); }
    @Override public void onITRFEpochStatusReceived(RTCStatusITRFEpoch status) { record(status); }
    @Override public void onRTXSubscriptionStatusReceived(RTXSubscriptionStatus status) { record(status); }
    @Override public void onConfigurationChanging(ReceiverConfigurationChanging changing) { record(changing); }
    @Override public void onConfigurationChanged(ReceiverConfigurationChanged changed) { record(changed); }
    @Override public void onReceiverConfigurationDenied(ReceiverConfigurationDenied denied) { record(denied); }
    @Override public void onOperationOccurring(ReceiverOperationOccurring occurring) { record(occurring); }
    @Override public void onOperationOccurred(ReceiverOperationOccurred occurred) { record(occurred); }
    @Override public void onOperationDenied(ReceiverOperationDenied denied) { record(denied); }
    @Override public void onUserPermissionRequired(UserPermission permission) { record(permission); }
}
