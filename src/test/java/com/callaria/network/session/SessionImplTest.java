/*
 * Drives SessionImpl against a fake socket that records each connect URI and counts pings, and a
 * listener that logs each callback. Time moves only when the Robolectric main looper is idled,
 * where the session's timers run, so waits can be measured in whole seconds. Every session uses a
 * 3 s ping interval and a 2 s ping loss time. Before each test, WeakNetChecker's static rate-limit
 * state is pinned so its check never probes the network.
 */
package com.callaria.network.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.callaria.network.connection.ConnectState;
import com.callaria.network.connection.IWebSocket;
import com.callaria.network.connection.IWebSocketListener;
import com.callaria.network.helpers.ConnectionError;
import com.callaria.network.probe.WeakNetChecker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.net.URI;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Session state changes, heartbeat timeout, and the reconnect back-off with backup urls. */
@RunWith(RobolectricTestRunner.class)
public class SessionImplTest {

    private final List<String> log = new ArrayList<>();
    /**
     * Each URI passed to ownConnect, in order, which shows both initial connects and retries.
     */
    private final List<String> connects = new ArrayList<>();
    private int pings;

    /**
     * Only ownConnect and sendPing record anything; the other methods do nothing, so connection
     * states are fed to the session by hand.
     */
    private final IWebSocket socket = new IWebSocket() {
        public void addHeader(String key, String value) { }
        public void bindWebSocketListener(IWebSocketListener listener) { }
        public void ownConnect(URI uri) { connects.add(uri.toString()); }
        public Object getRealState() { return null; }
        public void send(String text) { }
        public void send(ByteBuffer bytes) { }
        public void sendPing() { pings++; }
        public void close() { }
    };

    private final ISessionListener listener = new ISessionListener() {
        // Entries are "success:" plus the retry flag, the state's name, "error", or "close".
        public void onSuccess(Boolean retry) { log.add("success:" + retry); }
        public void onStateChanged(SessionState state) { log.add(state.name()); }
        public void onError(ConnectionError error) { log.add("error"); }
        public void onClose() { log.add("close"); }
    };

    @Before
    public void keepProbesOffTheNetwork() throws Exception {
        // the weak-network check answers from its rate limit instead of probing
        Field start = WeakNetChecker.class.getDeclaredField("windowStartMillis");
        start.setAccessible(true);
        // A window start at Long.MAX_VALUE / 2 lies far in the future, and adding a window length
        // to it still cannot overflow a long.
        start.set(null, Long.MAX_VALUE / 2);
        Field count = WeakNetChecker.class.getDeclaredField("requestCount");
        count.setAccessible(true);
        // The test relies on a count of 100 reaching the checker's limit, so it answers from the
        // limit without probing.
        count.set(null, 100);
    }

    private SessionImpl session(boolean reconnect) {
        SessionImpl s = new SessionImpl.Builder("ws://h/a").setSessionListener(listener)
                .setCouldReConnect(reconnect).setPingInterval(3).setPingLossTime(2).setTimeoutInterval(100).build();
        // Replaced after build so that connect and ping go to the fake socket.
        s.mWebSocket = socket;
        return s;
    }

    /** Connects and runs the timers' first tick, which is posted at once. */
    private static void connect(SessionImpl s) {
        s.connect("ws://h/a");
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Seconds from now until the session connects again, or -1 if it doesn't within 100 s. */
    private int secondsUntilReconnect() {
        int before = connects.size();
        // Checks once per idled second, so a result of s means the reconnect ran in the s-th
        // second.
        for (int s = 1; s <= 100; s++) {
            idle(1);
            if (connects.size() > before) {
                return s;
            }
        }
        return -1;
    }

    @Test
    public void connectsSendsHeartbeatAndReconnectsAfterAMissedPong() {
        SessionImpl s = session(true);
        connect(s);
        // The first success reports success:false because it is not a retry.
        s.onConnectState(ConnectState.CONNECT_SUCCESS);
        s.connect("ws://h/other");   // already connected: ignored
        // The second connect while already connected never reaches ownConnect.
        assertEquals(Arrays.asList("ws://h/a"), connects);
        assertEquals(Arrays.asList("Connecting", "success:false", "Connected"), log);

        idle(3);
        // The first ping goes out after one 3 s interval.
        assertEquals(1, pings);
        s.onPong();
        idle(3);
        assertEquals(2, pings);
        assertEquals("Connected", log.get(log.size() - 1));   // the pong came in time
        log.clear();
        idle(2);   // no pong this time; timers tick once a second, so a wait may end a tick early
        // The second ping, at 6 s, got no pong, so after the 2 s loss time the session goes
        // Offline.
        assertEquals(Arrays.asList("Offline"), log);
        int wait = secondsUntilReconnect();
        // The first retry waits about 2 s; with one-second ticks it can show as 1 or 2.
        assertTrue(wait >= 1 && wait <= 2);
        s.onConnectState(ConnectState.CONNECT_SUCCESS);
        // The reconnect's success is flagged as a retry.
        assertEquals(Arrays.asList("Offline", "Connecting", "success:true", "Connected"), log);
    }

    @Test
    public void backOffDoublesSwitchesToBackupsAndGivesUpAfterFiveRetries() {
        SessionImpl s = session(true);
        s.setBackupURL(new ArrayList<>(Arrays.asList("ws://b1/x", "ws://b2/x")));
        connect(s);
        List<Integer> waits = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            s.onFailure(new Exception("down"));
            waits.add(secondsUntilReconnect());
        }
        // The back-off doubles from 2 s on each failure: 2, 4, 8, 16 and 32 s.
        assertEquals(Arrays.asList(2, 4, 8, 16, 32), waits);
        // The initial connect and the first two retries use the main url; the third retry uses b1,
        // and the fourth and fifth use b2, staying on the last backup.
        assertEquals(Arrays.asList("ws://h/a", "ws://h/a", "ws://h/a", "ws://b1/x", "ws://b2/x", "ws://b2/x"), connects);

        s.onFailure(new Exception("down"));
        // The sixth failure exceeds five retries, so the listener gets an error and Offline, and
        // no reconnect follows within 100 s.
        assertEquals(Arrays.asList("error", "Offline"), log.subList(log.size() - 2, log.size()));
        assertEquals(-1, secondsUntilReconnect());
    }

    @Test
    public void closeAndDisabledReconnectEndWithoutRetry() {
        SessionImpl closed = session(true);
        closed.connect("ws://h/a");
        // A close through onClosed reaches the listener as close and schedules no retry, even with
        // reconnect enabled.
        closed.onClosed(1000, "bye", true);
        assertTrue(log.contains("close"));
        assertEquals(-1, secondsUntilReconnect());

        log.clear();
        SessionImpl once = session(false);
        once.connect("ws://h/a");
        once.onFailure(new Exception("down"));
        // With reconnect off, the first failure goes straight to error and Offline.
        assertEquals(Arrays.asList("Connecting", "error", "Offline"), log);
        assertEquals(-1, secondsUntilReconnect());
    }
}
