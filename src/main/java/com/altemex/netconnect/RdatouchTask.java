/*
 * Each executeForResults call owns one DatagramSocket for its whole run. The loop sends the
 * payload, waits up to RESEND ms for an answer, ignores a bssid it has already seen, and records
 * each new one as a success before notifying the listener. interrupt() sets a volatile flag that
 * the loop checks on each pass, so the run ends within about one receive wait. If the run was
 * interrupted or nothing answered, a single failed Result is returned in place of the list.
 */
package com.altemex.netconnect;

import android.content.Context;
import android.os.SystemClock;

import com.altemex.kar.client.KarConstants;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Smart-config: sends the network to the robots at KarConstants.ROBOT_ADDRESS as a UDP datagram (SSID,
 * BSSID and password as DataOutput's writeUTF, then the hidden flag as writeBoolean), again after each
 * quiet RESEND ms, until the expected number of robots have answered (each datagram is a robot's own
 * BSSID in UTF-8), TIMEOUT ms have passed or interrupt() was called.
 */
public class RdatouchTask implements IRdatouchTask {

    /**
     * Overall limit for one run, in ms, measured against the monotonic elapsedRealtime clock.
     */
    private static final long TIMEOUT = 30000;
    /**
     * Receive timeout in ms; every send is followed by a wait of at most this long.
     */
    private static final int RESEND = 200;

    private final String mSsid, mBssid, mPassword;
    private final boolean mSsidHidden;
    private IRdatouchListener mListener;
    /**
     * Volatile so a write from interrupt() on another thread is seen by the loop. It is never
     * reset, so after an interrupt every later run returns a cancelled failure at once.
     */
    private volatile boolean mInterrupted;

    public RdatouchTask(String apSsid, String apBssid, String apPassword, boolean isSsidHidden, Context context) {
        mSsid = apSsid;
        mBssid = apBssid;
        mPassword = apPassword;
        mSsidHidden = isSsidHidden;
    }

    @Override
    public void setRdatouchListener(IRdatouchListener listener) {
        mListener = listener;
    }

    @Override
    public List<IRdatouchResult> executeForResults(int expectTaskResultCount) {
        List<IRdatouchResult> results = new ArrayList<>();
        List<String> robots = new ArrayList<>();
        // elapsedRealtime is not affected by wall-clock changes, so the 30 s limit holds even if
        // the clock is adjusted.
        long deadline = SystemClock.elapsedRealtime() + TIMEOUT;
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(RESEND);
            // ROBOT_ADDRESS has to be in host:port form so that the parsed URI yields both a host
            // and a port.
            URI to = URI.create("udp://" + KarConstants.ROBOT_ADDRESS);
            // The payload is built once and sent unchanged on every pass.
            byte[] network = network();
            DatagramPacket packet = new DatagramPacket(network, network.length, InetAddress.getByName(to.getHost()), to.getPort());
            // An expectTaskResultCount of 0 or less skips the loop, so the run returns a failed,
            // non-cancelled result.
            while (!mInterrupted && robots.size() < expectTaskResultCount && SystemClock.elapsedRealtime() < deadline) {
                socket.send(packet);
                // 64-byte buffer; DatagramSocket drops the bytes of any longer datagram. A
                // colon-separated BSSID text is 17 characters long.
                DatagramPacket answer = new DatagramPacket(new byte[64], 64);
                try {
                    socket.receive(answer);
                } catch (SocketTimeoutException e) {
                    // On timeout the loop goes back to the top, which sends again, so the network
                    // goes out about every 200 ms while no robot answers.
                    continue;
                }
                // Decodes only the received length, not the whole 64-byte buffer.
                String bssid = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8);
                // A robot answers after each resend it hears, so duplicate answers are matched by
                // bssid text and counted once.
                if (!robots.contains(bssid)) {
                    robots.add(bssid);
                    // The address is taken from the sender of the datagram.
                    results.add(new Result(true, false, bssid, answer.getAddress()));
                    if (mListener != null) {
                        // The listener runs on this thread, so a slow listener delays the next
                        // resend.
                        mListener.onRdatouchResultAdded(results.get(results.size() - 1));
                    }
                }
            }
        } catch (IOException e) {
            // the network could not be sent: the run ends unanswered
        }
        // An interrupt discards any successes already collected. For example, if 2 robots answered
        // before interrupt(), the result is one entry with isSuc false and isCancelled true.
        if (mInterrupted || results.isEmpty()) {
            // When time runs out with no answer, the entry has isCancelled false.
            return Collections.<IRdatouchResult>singletonList(new Result(false, mInterrupted, null, null));
        }
        return results;
    }

    /**
     * writeUTF writes a 2-byte length and then modified UTF-8, so the SSID "home" becomes 00 04
     * followed by 4 bytes; writeBoolean adds 1 byte. A null SSID or password throws
     * NullPointerException out of executeForResults, since only IOException is caught.
     */
    private byte[] network() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(mSsid);
        // A null BSSID is sent as an empty string, which is just the two length bytes 00 00.
        out.writeUTF(mBssid == null ? "" : mBssid);
        out.writeUTF(mPassword);
        out.writeBoolean(mSsidHidden);
        return bytes.toByteArray();
    }

    @Override
    public void interrupt() {
        // Nothing is closed here; the loop sees the flag at its next condition check, after any
        // pending receive returns.
        mInterrupted = true;
    }

    /**
     * An immutable value holder; every field is set once in the constructor.
     */
    private static class Result implements IRdatouchResult {
        private final boolean mSuc, mCancelled;
        private final String mBssid;
        private final InetAddress mInetAddress;

        Result(boolean suc, boolean cancelled, String bssid, InetAddress inetAddress) {
            mSuc = suc;
            mCancelled = cancelled;
            mBssid = bssid;
            mInetAddress = inetAddress;
        }

        @Override
        public boolean isSuc() {
            return mSuc;
        }

        @Override
        public boolean isCancelled() {
            return mCancelled;
        }

        @Override
        public String getBssid() {
            return mBssid;
        }

        @Override
        public InetAddress getInetAddress() {
            return mInetAddress;
        }
    }
}
