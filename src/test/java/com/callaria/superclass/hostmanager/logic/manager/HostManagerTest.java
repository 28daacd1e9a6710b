/*
 * Tests HostManager and HostRequestEngine, reaching private members by reflection. A usable answer
 * passed to parseResponse is expected to reach the configured callback and make dn, pClient and
 * wzdn readable. Those values should still be readable from storage after the in-memory copy is
 * cleared. Answers with a nonzero code, a non-android mCode, an empty wzdn or no data are
 * rejected, leaving four tracker messages and nothing stored. Host indices are resolved starting
 * from the stored last index and wrap around. setUp re-initialises HostConfig before each test
 * with a callback and tracker backed by lists.
 */
package com.callaria.superclass.hostmanager.logic.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.callaria.superclass.hostmanager.data.DomainConfigData;
import com.callaria.superclass.hostmanager.logic.HostConfig;
import com.callaria.superclass.hostmanager.util.StorageHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** The host server's answer, where the domains are read from, and the order hosts are tried in. */
@RunWith(RobolectricTestRunner.class)
public class HostManagerTest {

    private Context app;
    /**
     * Collects tracker messages and exception strings; the rejection test counts them.
     */
    private final List<String> tracked = new ArrayList<>();
    /**
     * Receives each config handed to the callback; it stays empty when an answer is rejected.
     */
    private final List<DomainConfigData> fetched = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostConfig.initInstance(new HostConfig.Builder()
                .setContext(app)
                .setCallback(fetched::add)
                .setTracker(new HostTracker() {
                    public void onReport(ReportType reportType) { }
                    public void onTracker(String msg) { tracked.add(msg); }
                    public void onTrackerException(Throwable t) { tracked.add(t.toString()); }
                })
                .build());
        // Clearing the in-memory copy before each test means only storage can supply values.
        forgetAnswer();
    }

    /** As after a restart: the answer held in memory is gone, the stored one stays. */
    private static void forgetAnswer() throws Exception {
        // domainConfig is a private field name; renaming it breaks this helper.
        Field f = HostManager.class.getDeclaredField("domainConfig");
        f.setAccessible(true);
        f.set(HostManager.getInstance(), null);
    }

    /**
     * A null type means a method with no parameters; otherwise the method must take exactly one
     * parameter of that type, so resolveHostIndex needs int.class, not Integer.class. Exceptions
     * thrown inside the method arrive wrapped in InvocationTargetException.
     */
    private static Object call(HostRequestEngine engine, String name, Class<?> type, Object arg) throws Exception {
        Method m = HostRequestEngine.class.getDeclaredMethod(name, type == null ? new Class<?>[0] : new Class<?>[]{type});
        m.setAccessible(true);
        return type == null ? m.invoke(engine) : m.invoke(engine, arg);
    }

    @Test
    public void answerIsUsedThenStoredCopyAfterRestart() throws Exception {
        HostManager manager = HostManager.getInstance();
        // Nothing has been parsed or stored yet, so the getter is expected to return an empty
        // string.
        assertEquals("", manager.getDn(app));

        call(new HostRequestEngine(), "parseResponse", String.class,
                "{\"code\":0,\"data\":{\"mCode\":\"android\",\"dn\":\"api.a\",\"pClient\":\"pc\",\"wzdn\":\"wz.a\"}}");
        // One usable answer gives exactly one callback.
        assertEquals(1, fetched.size());
        assertEquals("api.a", manager.getDn(app));
        assertEquals("pc", manager.getPClient(app));
        assertEquals("wz.a", manager.getWzDn(app));

        // With the memory copy gone, the same values come back, so they are read from storage.
        forgetAnswer();
        assertEquals("api.a", manager.getDn(app));
        assertEquals("pc", manager.getPClient(app));
        assertEquals("wz.a", manager.getWzDn(app));
    }

    @Test
    public void unusableAnswersAreRejected() throws Exception {
        HostRequestEngine engine = new HostRequestEngine();
        // The four answers below are each unusable for a different reason: code 1, mCode "ios", an
        // empty wzdn, and no data.
        call(engine, "parseResponse", String.class, "{\"code\":1,\"data\":{}}");
        call(engine, "parseResponse", String.class,
                "{\"code\":0,\"data\":{\"mCode\":\"ios\",\"dn\":\"d\",\"pClient\":\"p\",\"wzdn\":\"w\"}}");
        call(engine, "parseResponse", String.class,
                "{\"code\":0,\"data\":{\"mCode\":\"android\",\"dn\":\"d\",\"pClient\":\"p\",\"wzdn\":\"\"}}");
        call(engine, "parseResponse", String.class, "{\"code\":0}");
        assertTrue(fetched.isEmpty());
        // No rejected answer reaches storage.
        assertEquals("", StorageHelper.getResponseDnClient(app));
        assertEquals(4, tracked.size());
    }

    @Test
    public void hostsAreTriedFromTheLastGoodOneAndWrapAround() throws Exception {
        // The stored last good host index is 4.
        StorageHelper.saveLastRequestHostIndex(app, 4);
        HostRequestEngine engine = new HostRequestEngine();
        call(engine, "loadLastHostIndex", null, null);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            order.append(call(engine, "resolveHostIndex", int.class, i));
        }
        // Attempts 0 to 5 resolve to 4, 5, 0, 1, 2, 3, which is (4 + i) % 6; the expected order
        // implies six hosts.
        assertEquals("450123", order.toString());

        // Index 9 is past that range, so a fresh engine that loads it starts again at 0.
        StorageHelper.saveLastRequestHostIndex(app, 9);   // no such host any more
        HostRequestEngine fresh = new HostRequestEngine();
        call(fresh, "loadLastHostIndex", null, null);
        assertEquals(0, call(fresh, "resolveHostIndex", int.class, 0));
    }
}
