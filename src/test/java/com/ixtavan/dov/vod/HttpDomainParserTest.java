/*
 * Checks that HttpDomainParser.getAllByName, given a parser that only answers through its
 * callback, blocks until that callback delivers the addresses, and that it stores them on the
 * UrlInfo before returning 0.
 */
package com.ixtavan.dov.vod;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

/**
 * The http domain lookup: with a parser that answers only through its callback, the lookup waits for the answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDomainParserTest {

    /** Answers on its own thread, once the asking thread waits. */
    static class LaterParser implements DomainParser {
        /**
         * Set by the test once the lookup has returned, so that the answering thread stops
         * spinning even if it never saw the asking thread reach WAITING.
         */
        volatile boolean given;

        @Override
        public boolean supportSynchronized() {
            return false;
        }

        /**
         * The array form yields nothing, so the address can only come through the callback form
         * below.
         */
        @Override
        public String[] getAllByName(String host) {
            return null;
        }

        @Override
        public int getAllByName(String host, DomainCallback callback) {
            Thread asking = Thread.currentThread();
            new Thread(() -> {
                // Spins until the asking thread is parked in WAITING, so that the callback lands
                // after the lookup has started waiting, which is the case under test.
                while (asking.getState() != Thread.State.WAITING && !given) {
                    Thread.yield();
                }
                callback.onDomainAddress(host, new String[]{"10.0.0.8"});
            }).start();
            // Returns 0 at once, before any address exists.
            return 0;
        }
    }

    @Test
    public void aLookupAnsweredLaterWaitsForTheAddress() {
        LaterParser parser = new LaterParser();
        HttpDomainParser http = new HttpDomainParser(RuntimeEnvironment.getApplication(), parser, new HashMap<>());
        UrlInfo url = new UrlInfo("https://video.example.com/a.mp4");
        int err = http.getAllByName(url);
        // Releases the answering thread in case it is still looping.
        parser.given = true;
        assertEquals(0, err);
        // The address given to the callback ends up in the UrlInfo's host info.
        assertArrayEquals(new String[]{"10.0.0.8"}, url.getHostInfo().getAddresses());
    }
}
