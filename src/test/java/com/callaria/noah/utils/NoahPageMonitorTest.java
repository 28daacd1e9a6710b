/*
 * Starts one NoahPageMonitor, stops it, waits for its thread to end, then starts it again, reading
 * the private monitorThread field by reflection after each start to check that the second start
 * made a different thread that is still running.
 */
package com.callaria.noah.utils;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.HandlerThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** The web pages' white-screen monitor: a page loaded again after its monitor stopped (a followed link) starts it anew. */
@RunWith(RobolectricTestRunner.class)
public class NoahPageMonitorTest {

    @Test
    public void aStoppedMonitorStartsAgain() throws Exception {
        NoahPageMonitor monitor = new NoahPageMonitor();
        monitor.startMonitor(null);
        HandlerThread first = thread(monitor);
        monitor.stopMonitor();
        // join() returns only once the first thread has ended, so the test hangs here if
        // stopMonitor leaves it running.
        first.join();

        monitor.startMonitor(null);
        HandlerThread second = thread(monitor);
        assertNotSame(first, second);
        assertTrue(second.isAlive());
        monitor.stopMonitor();
        second.join();
    }

    private static HandlerThread thread(NoahPageMonitor monitor) throws Exception {
        // The field is looked up by name, so renaming monitorThread makes getDeclaredField throw
        // NoSuchFieldException.
        Field f = NoahPageMonitor.class.getDeclaredField("monitorThread");
        f.setAccessible(true);
        return (HandlerThread) f.get(monitor);
    }
}
