/*
 * Runs a non-blocking TCP socket on its own thread and turns it into packet sends and packet
 * callbacks. open starts a CommsThread that connects and then loops on a Selector: bytes read go
 * to a PacketFramer, which calls back onPacketRead, and packets queued by send are written one
 * buffer at a time. Each packet and the final close are posted as Messages to every registered
 * listener's Handler, tagged with the listener so removal can purge them. close sets mIsStopped,
 * wakes the selector and joins the thread, while mOpenCloseLock guards the selector and thread
 * references shared with send and the thread's cleanup.
 */
package com.welvavex.mcs.gnssdirect;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.welvavex.mcs.gnssdirect.internal.PacketFramer;
import com.welvavex.mcs.gnssdirect.internal.PacketListener;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.CancelledKeyException;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

/**
 * This class is responsible for write and reading packets for the GNSSDirect server
 */
class GNSSDirectServerConnection implements Closeable {
    private static final String TAG = "GNSSDIRECT";

    /**
     * Filled by send from any thread and drained only by the comms thread; cleared on each open so
     * packets from an earlier session are not sent.
     */
    private final ConcurrentLinkedQueue<byte[]> mToBeSent = new ConcurrentLinkedQueue<byte[]>();
    /**
     * Maps each listener to the Handler its callbacks are posted on.
     */
    private final ConcurrentMap<Listener, Handler> mListeners = new ConcurrentHashMap<Listener, Handler>();

    /**
     * Volatile because close sets it from another thread while the comms loop polls it; it also
     * marks the final close as expected.
     */
    private volatile boolean mIsStopped = false;

    private final Object mOpenCloseLock = new Object();

    /**
     * Null until open and again after the comms thread's cleanup; send and close read it under
     * mOpenCloseLock.
     */
    private Selector mChannelSelector;
    // access to this is protected by mOpenCloseLock
    private Thread mCommsThread;

    public interface Listener extends PacketListener {
        void onClosed(boolean unexpected);
    }

    /**
     * Performs I/O on the socket.
     */
    private class CommsThread implements Runnable, PacketListener {
        private final InetSocketAddress mConnectionTarget;
        private PacketFramer mFramer = new PacketFramer();

        private SocketChannel mSocketChannel;
        /**
         * Holds the packet being written; it starts empty so the first write pulls from the queue,
         * and keeps whatever a partial write left behind.
         */
        private ByteBuffer mInFlightWrittenBytes;
        /**
         * Reused for every read, so one read takes at most 2048 bytes and the framer gets whatever
         * arrived.
         */
        private ByteBuffer mIncomingBytes;

        public CommsThread(InetSocketAddress connectionTarget) {
            this.mConnectionTarget = connectionTarget;

            this.mInFlightWrittenBytes = ByteBuffer.allocate(0);
            this.mIncomingBytes = ByteBuffer.allocate(2048);
        }

        /*
         * Read the incoming packets.
         */
        private boolean read(SelectionKey ourSocket) throws IOException {
            // Returns false only at end of stream; a read of zero bytes still reaches the framer.
            SocketChannel toBeRead = (SocketChannel) ourSocket.channel();

            ((Buffer) mIncomingBytes).clear();
            int bytesRead = toBeRead.read(mIncomingBytes);
            if (bytesRead == -1) {
                // remote server closed
                return false;
            }

            this.mFramer.readPackets(this, this.mIncomingBytes);
            return true;
        }

        /*
         * Write the outgoing packets
         */
        private void write() throws IOException {
            // At most one packet is taken per call; if the socket accepts only part of it, the
            // rest stays in mInFlightWrittenBytes and keeps OP_WRITE set for the next pass.
            if (!mInFlightWrittenBytes.hasRemaining()) {
                byte[] toBeSent = mToBeSent.poll();
                if (toBeSent == null) {
                    return;
                }

                mInFlightWrittenBytes = ByteBuffer.wrap(toBeSent);
            }
            mSocketChannel.write(mInFlightWrittenBytes);
        }

        @Override
        public void run() {
            SelectionKey ourSocket = null;
            boolean unexpected = true;
            try {
                mSocketChannel = SocketChannel.open();
                mSocketChannel.configureBlocking(false);
                // Registering OP_CONNECT before connect lets select return when the non-blocking
                // connect completes.
                int interested = SelectionKey.OP_CONNECT | SelectionKey.OP_READ;
                ourSocket = mSocketChannel.register(mChannelSelector, interested );
                boolean justOpened = true;
                mSocketChannel.connect(mConnectionTarget);
                while(!mIsStopped) {
                    mChannelSelector.select();

                    // Nothing else runs until finishConnect succeeds; a failed connect makes it
                    // throw, which ends the loop as an unexpected close.
                    if (justOpened) {
                        if (!mSocketChannel.finishConnect()) {
                            continue;
                        }

                        justOpened = false;
                    }

                    // OP_WRITE is requested only while packets are queued or a packet is partly
                    // written, because a connected socket is almost always writable and select
                    // would otherwise return at once on every pass.
                    if (mToBeSent.isEmpty() && !mInFlightWrittenBytes.hasRemaining()) {
                        interested = SelectionKey.OP_READ;
                    } else {
                        interested = SelectionKey.OP_READ | SelectionKey.OP_WRITE;
                    }

                    // Interest ops change only when they differ, and the first connected pass also
                    // drops OP_CONNECT here.
                    if (mSocketChannel.keyFor(mChannelSelector).interestOps() != interested) {
                        mSocketChannel.keyFor(mChannelSelector).interestOps(interested);
                    }

                    // A read of -1 means the server closed the stream, leaving the loop with
                    // unexpected still true.
                    if (ourSocket.isReadable()) {
                        if (!read(ourSocket)) {
                            break;
                        }
                    }

                    if ((interested & SelectionKey.OP_WRITE) != 0 && ourSocket.isWritable()) {
                        write();
                    }
                }
            } catch (IOException e) {
                // Errors just end the loop; whether the close counts as unexpected is decided by
                // mIsStopped in the finally block.
                Log.e(TAG, "Caught exception:", e);
            } catch (CancelledKeyException e) {
                Log.e(TAG, "Connection has been closed", e);
            } finally {
                if (mIsStopped) {
                    // a stop requested through close() is an expected close
                    unexpected = false;
                }
                // Cleanup runs under mOpenCloseLock so send and close never use the selector while
                // it is being closed and nulled.
                synchronized (mOpenCloseLock) {
                    if (ourSocket != null) {
                        ourSocket.cancel();
                    }

                    if (mSocketChannel != null && mSocketChannel.keyFor(mChannelSelector) != null) {
                        mSocketChannel.keyFor(mChannelSelector).cancel();
                    }

                    try {
                        if (mSocketChannel != null) {
                            mSocketChannel.close();
                        }
                    } catch (IOException e) {
                        Log.w(TAG, "caught exception closing socket channel", e);
                    }
                    try {
                        mChannelSelector.close();
                    } catch (IOException e) {
                        Log.w(TAG, "caught exception closing channel selector", e);
                    }
                    mChannelSelector = null;
                    mCommsThread = null;
                }
                // notify the listeners once mOpenCloseLock is released
                publishClosed(unexpected);
            }
        }

        /**
         * Called by the framer on the comms thread for each complete packet; the same byte array
         * goes to every listener, each on its own Handler.
         */
        @Override
        public void onPacketRead(final int packetId, final byte[] packet) {
            for (Map.Entry<Listener, Handler> pair : mListeners.entrySet()) {
                Handler handler = pair.getValue();
                final Listener listener = pair.getKey();
                Message message = Message.obtain(handler, new Runnable() {
                    @Override
                    public void run() {
                        listener.onPacketRead(packetId, packet);
                    }
                });

                // Tagging the message with the listener lets removeConnectionListener discard
                // deliveries still queued for it.
                message.obj = listener;
                handler.sendMessage(message);
            }
        }
    };

    /**
     * Runs from the comms thread's finally after mOpenCloseLock is released, and from open when
     * the Selector cannot be created.
     */
    private void publishClosed(final boolean unexpected) {
        for (Map.Entry<Listener, Handler> pair : mListeners.entrySet()) {
            Handler handler = pair.getValue();
            final Listener listener = pair.getKey();
            Message message = Message.obtain(handler, new Runnable() {
                @Override
                public void run() {
                    listener.onClosed(unexpected);
                }
            });

            message.obj = listener;
            handler.sendMessage(message);
        }
    }

    /**
     * Creates an unopened connection; call open() to connect to the server.
     */
    public GNSSDirectServerConnection() {}

    /**
     * Each call starts a new comms thread, and resetting mIsStopped keeps an earlier close from
     * stopping it.
     */
    public void open(final InetSocketAddress connectionTarget) {
        synchronized (mOpenCloseLock) {
            try {
                mChannelSelector = Selector.open();
            } catch (IOException e) {
                // can't do much here. Report and return
                publishClosed(true);
                return;
            }
            mToBeSent.clear();

            mIsStopped = false;

            mCommsThread = new Thread(new CommsThread(connectionTarget));
            mCommsThread.setName("GNSSDirect Comms Thread");
            mCommsThread.start();
        }
    }

    /**
     * The join comes after the lock is released, because the comms thread's finally block needs
     * mOpenCloseLock; returns at once when no comms thread exists.
     */
    @Override
    public void close() {
        Thread toBeClosed = null;
        synchronized (mOpenCloseLock) {
            toBeClosed = mCommsThread;
            if (toBeClosed == null) {
                // already closed..?
                return;
            }

            mIsStopped = true;
            // wakeup makes a blocked select return so the loop sees mIsStopped.
            mChannelSelector.wakeup();
        }

        // wait for the comms thread so the close has been published
        // before this returns
        try {
            toBeClosed.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Queue a packet and wake the comms thread to send it.
     */
    public void send(byte[] packet) {
        // The packet is queued even after close and is then discarded by the clear in the next
        // open.
        this.mToBeSent.add(packet);
        synchronized (mOpenCloseLock) {
            // if we are already closed we can just leave since we can never
            // send the packet
            if (mChannelSelector != null) {
                // Waking the selector lets the loop recompute interest ops and add OP_WRITE for
                // the new packet.
                this.mChannelSelector.wakeup();
            }
        }
    }

    /**
     * Add a connection listener. The listener is dispatched on the handler passed into the call.
     */
    public void addConnectionListener(Listener listener, Handler handler) {
        // putIfAbsent keeps the Handler from the first registration if the same listener is added
        // again.
        mListeners.putIfAbsent(listener, handler);
    }

    public void removeConnectionListener(Listener listener) {
        // Besides unregistering, this drops deliveries already queued for the listener on its
        // Handler.
        Handler handler = mListeners.remove(listener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(listener);
        }
    }
}
