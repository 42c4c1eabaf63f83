/*
 * Drives GNSSEngine against a StandInServer on a loopback port and checks connecting,
 * disconnecting, refused calls and timeouts through the events an Events collector receives. Most
 * tests initialize the engine with the server's port and AUTHORIZATION, connect to RECEIVER, then
 * wait for events by type. Tests that need a silent peer or direct socket control open their own
 * ServerSocket, and Rig builds an engine by hand on its own HandlerThread so a blocking connect
 * can run beside the test. Timeouts are reached by moving Robolectric's system clock forward.
 */
package com.welvavex.mcs.gnssdirect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.ParcelUuid;

import com.welvavex.mcs.gnssdirect.dataobjects.AuthorizationInfo;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverCapabilities;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverDetails;
import com.welvavex.mcs.gnssdirect.dataobjects.ReceiverInfo;
import com.welvavex.mcs.gnssdirect.enums.ConnectFailedReason;
import com.welvavex.mcs.gnssdirect.enums.DisconnectedReason;
import com.welvavex.mcs.gnssdirect.enums.ServerErrorType;
import com.welvavex.mcs.gnssdirect.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GNSSEngineConnectionTest {
    static final AuthorizationInfo AUTHORIZATION =
            new AuthorizationInfo(new ParcelUuid(UUID.fromString("6f1c2a3b-4d5e-4f60-8a9b-0c1d2e3f4a5b")),
                    "K-Mobile tests", "unchecked");
    /**
     * Has a bluetooth scheme and an address; a URI without a scheme fails with BAD_URI.
     */
    static final Uri RECEIVER = Uri.parse("bluetooth://00:11:22:33:44:55");

    private StandInServer mServer;
    private int mPort;
    private GNSSEngine mEngine;
    private Events mEvents;

    @Before
    public void setUp() throws Exception {
        // Flags that differ from their neighbours, so a flag read into the wrong place shows
        mServer = new StandInServer("R750", "5901R00123", "5.10 03/15/2019",
                new ReceiverCapabilities(true, false, true, false, true, false));
        // start(0) lets the system choose a free port, and the port returned is what initialize
        // receives.
        mPort = mServer.start(0);
        mEngine = new GNSSEngine();
        // Built before any call on the engine, so no event is missed.
        mEvents = new Events(mEngine);
    }

    @After
    public void tearDown() throws Exception {
        // The engine closes before the server it talks to.
        mEngine.close();
        mServer.close();
    }

    @Test
    public void connectReportsTheReceiverThatTheServerDrives() throws Exception {
        mEngine.initialize(mPort, AUTHORIZATION);
        mEngine.connect(RECEIVER);

        ReceiverDetails details = mEvents.next(ReceiverDetails.class);
        assertTrue(mEngine.isConnected());
        ReceiverInfo info = details.getReceiverInfo();
        assertEquals("R750", info.deviceID());
        assertEquals("5901R00123", info.serialID());
        // "5.10" becomes the number 5.1, and "03/15/2019" becomes the date parsed here in the same
        // MM/dd/yyyy form.
        assertEquals(5.1, info.productVersion().value(), 0);
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").parse("03/15/2019"), info.productVersion().date());
        assertFalse(info.isAlphaBetaFirmware());
        assertNull(info.alphaBetaVersion());
        // The six flags given to the server, true, false, true, false, true, false, come back in
        // order as power level, internal antenna, external antenna, multi-Hz, RTX and RTX
        // satellite.
        ReceiverCapabilities capabilities = details.getReceiverCapabilities();
        assertTrue(capabilities.isPowerLevelCapable());
        assertFalse(capabilities.hasInternalAntenna());
        assertTrue(capabilities.hasExternalAntenna());
        assertFalse(capabilities.isMultiHzCapable());
        assertTrue(capabilities.isRTXCapable());
        assertFalse(capabilities.isRTXSatelliteCapable());
    }

    @Test
    public void aReceiverUriWithoutSchemeFailsToConnect() throws Exception {
        mEngine.initialize(mPort, AUTHORIZATION);
        // Uri.parse("R750") has no scheme, so the connection fails with BAD_URI and no session
        // starts.
        mEngine.connect(Uri.parse("R750"));

        assertEquals(ConnectFailedReason.BAD_URI, mEvents.next(ConnectFailedReason.class));
        assertFalse(mEngine.isConnected());
    }

    @Test
    public void disconnectEndsTheSession() throws Exception {
        mEngine.initialize(mPort, AUTHORIZATION);
        mEngine.connect(RECEIVER);
        mEvents.next(ReceiverDetails.class);

        // The same engine connects again after disconnect without another initialize, so
        // disconnect keeps the initialization.
        mEngine.disconnect();

        assertEquals(DisconnectedReason.NORMAL, mEvents.next(DisconnectedReason.class));
        assertFalse(mEngine.isConnected());

        // A server that asks the client to close ends the session the same way
        mEngine.connect(RECEIVER);
        mEvents.next(ReceiverDetails.class);
        // A close asked for by the server is reported as NORMAL too, not as a server error.
        mServer.requestClientClose();
        assertEquals(DisconnectedReason.NORMAL, mEvents.next(DisconnectedReason.class));
        assertFalse(mEngine.isConnected());
    }

    @Test
    public void aPacketLargerThanOneSocketWriteIsSentWhole() throws Exception {
        // 64 << 20 is 67,108,864 bytes, far more than a socket buffer holds, so the packet must go
        // out over many writes.
        byte[] packet = new byte[64 << 20];
        GNSSDirectServerConnection connection = new GNSSDirectServerConnection();
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            connection.open(new InetSocketAddress(server.getInetAddress(), server.getLocalPort()));
            try (Socket client = server.accept()) {
                // A five-second read timeout turns a stalled transfer into a
                // SocketTimeoutException instead of a hang.
                client.setSoTimeout(5000);
                connection.send(packet);
                InputStream in = client.getInputStream();
                byte[] chunk = new byte[1 << 16];
                long received = 0;
                // Reads 64 KiB (1 << 16) at a time until every byte is counted or read returns -1
                // at the end of the stream.
                for (int count; received < packet.length && (count = in.read(chunk)) > 0; ) {
                    received += count;
                }
                assertEquals(packet.length, received);
            }
        } finally {
            connection.close();
        }
    }

    @Test
    public void aServerThatDropsTheClientIsAServerError() throws Exception {
        mEngine.initialize(mPort, AUTHORIZATION);
        mEngine.connect(RECEIVER);
        mEvents.next(ReceiverDetails.class);
        // The app is woken by the disconnect and connects again while its listener is still at work
        CountDownLatch dropped = new CountDownLatch(1);
        // An extra disconnect listener: it signals the drop, then holds its thread for 300 ms
        // while the test reconnects.
        mEngine.addDisconnectListener(reason -> {
            dropped.countDown();
            try {
                Thread.sleep(300);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });

        mServer.dropClient();

        assertTrue(dropped.await(10, TimeUnit.SECONDS));
        assertFalse(mEngine.isConnected());
        // Reconnects as soon as the latch opens, while the listener above may still be in its 300
        // ms sleep.
        mEngine.connect(RECEIVER);
        // next takes events by type, so the TIMEOUT error and the SERVER_ERROR disconnect are
        // checked without fixing their order, and the reconnect still succeeds after them.
        assertEquals(ServerErrorType.TIMEOUT, mEvents.next(ServerError.class).errorType());
        assertEquals(DisconnectedReason.SERVER_ERROR, mEvents.next(DisconnectedReason.class));
        mEvents.next(ReceiverDetails.class);
        assertTrue(mEngine.isConnected());
    }

    @Test
    public void callsOutOfTurnAreRefused() throws Exception {
        // Before initialize, powerDown reports NOT_AUTHORIZED through the server error listener
        // rather than throwing.
        mEngine.powerDown();
        assertEquals(ServerErrorType.NOT_AUTHORIZED, mEvents.next(ServerError.class).errorType());

        // A null receiver, port 0 and a null authorization each throw IllegalArgumentException,
        // while connect before initialize throws IllegalStateException.
        assertThrows(IllegalArgumentException.class, () -> mEngine.connect(null));
        assertThrows(IllegalStateException.class, () -> mEngine.connect(RECEIVER));
        assertThrows(IllegalArgumentException.class, () -> mEngine.initialize(0, AUTHORIZATION));
        assertThrows(IllegalArgumentException.class, () -> mEngine.initialize(mPort, null));
        // The refused initialize calls leave the engine uninitialized.
        assertFalse(mEngine.isInitialized());
    }

    @Test
    public void aRefusedAuthorizationEndsConnect() throws Exception {
        mEngine.initialize(mPort, AUTHORIZATION);
        // Refusal code 0 becomes NOT_AUTHORIZED, and code 2 below becomes CLIENT_NOT_SUPPORTED.
        assertEquals(ServerErrorType.NOT_AUTHORIZED, refuseAuthorization((byte) 0));
        // A refused app may connect again at once
        mEngine.connect(RECEIVER);
        mEvents.next(ReceiverDetails.class);
        mEngine.disconnect();
        mEvents.next(DisconnectedReason.class);

        assertEquals(ServerErrorType.CLIENT_NOT_SUPPORTED, refuseAuthorization((byte) 2));
        // No ping stays armed on the refused session, so no late timeout follows
        for (int attempt = 0; attempt < 3; attempt++) {
            // Each step moves Robolectric's clock 10,501 ms, 31,503 ms over three steps, and gives
            // a ServerError 200 ms of real time to appear.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10501));
            assertNull(mEvents.poll(ServerError.class, 200));
        }
    }

    @Test
    public void aServerThatStopsAnsweringPingsTimesOut() throws Exception {
        // Resources close in reverse order, so Rig interrupts connect and closes the engine before
        // the listening socket closes.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Rig rig = new Rig(silent.getLocalPort())) {
            try (Socket client = silent.accept()) {
                // The first packet out is the ping; no answer follows.
                InputStream in = client.getInputStream();
                assertEquals(0xA0, in.read());
                // The clock moves on until the timeout armed with the ping has fired.
                ServerError error = null;
                // Up to 50 steps of 10,501 ms, 525,050 ms of clock time, each with a real 200 ms
                // poll, so about ten seconds of real waiting at most.
                for (int attempt = 0; attempt < 50 && error == null; attempt++) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(10501));
                    error = rig.events.poll(ServerError.class, 200);
                }
                assertEquals(ServerErrorType.TIMEOUT, error.errorType());
                // The timeout also ends the pending connect with SERVER_ERROR.
                assertEquals(ConnectFailedReason.SERVER_ERROR, rig.events.next(ConnectFailedReason.class));
            }
        }
    }

    /**
     * Has the server refuse the next authorization with the code given, connects, and returns the
     * server error that ends connect().
     */
    private ServerErrorType refuseAuthorization(byte code) throws Exception {
        // Only the next authorization is refused, so a later connect is accepted again.
        mServer.refuseNextAuthorization(code);
        mEngine.connect(RECEIVER);
        // The ServerError is taken before the ConnectFailedReason, but since next takes events by
        // type, either may have arrived first.
        ServerError error = mEvents.next(ServerError.class);
        assertEquals(ConnectFailedReason.SERVER_ERROR, mEvents.next(ConnectFailedReason.class));
        assertFalse(mEngine.isConnected());
        return error.errorType();
    }

    /** An engine wired by hand, its connect() waiting in a thread of its own. */
    private static final class Rig implements AutoCloseable {
        /**
         * Gives the engine's handler its own looper thread, apart from the test thread.
         */
        final HandlerThread thread = new HandlerThread("GNSSEngine test");
        final GNSSDirectServerConnection connection = new GNSSDirectServerConnection();
        final GNSSEngine engine;
        final Events events;
        final Thread connector;

        Rig(int port) throws InterruptedException {
            // Started before getLooper, which waits until the thread's looper exists.
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            // ConnectionManagement, the engine and GNSSPacketTranslator share one connection and
            // one handler.
            engine = new GNSSEngine(new ConnectionManagement(connection, handler), connection,
                    new GNSSPacketTranslator(connection, handler, null), handler);
            events = new Events(engine);
            // Initialized on the constructing thread before connect runs on another.
            engine.initialize(port, AUTHORIZATION);
            connector = new Thread(() -> {
                try {
                    engine.connect(RECEIVER);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            });
            connector.start();
            // Spins until connect has blocked in an untimed wait, so the test reads from the
            // socket only after connect has reached that point.
            while (connector.getState() != Thread.State.WAITING) {
                Thread.sleep(5);
            }
        }

        @Override
        public void close() {
            // Interrupting ends connect's wait with InterruptedException, which the connector
            // catches and flags again, before the engine closes.
            connector.interrupt();
            engine.close();
        }
    }
}
