/*
 * Checks EventFilter's sampling, where isFilter returning true means the event is dropped. With a
 * rate of 0.3 the results repeat keep, drop, drop, and the rate is written into the event's
 * params. A rate in the extra config overrides the hubble config's rate for the same event, while
 * events with no rate pass. The singleton's configs are cleared after each test.
 */
package com.valravia.hubble.sdk.filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class EventFilterTest {

    /**
     * A single shared instance, which is why clearConfig runs after every test.
     */
    private final EventFilter filter = EventFilter.getInstance();

    @After
    public void clearConfig() {
        filter.updateHubbleFilterConfig(null);
        filter.clearExtraConfig();
    }

    @Test
    public void aRateOf0_3KeepsOneEventInThree() {
        filter.updateHubbleFilterConfig(Collections.singletonMap("f_sampled", 0.3f));
        HashMap<String, String> params = new HashMap<>();
        // Each entry records whether that call dropped the event.
        boolean[] dropped = new boolean[7];
        for (int i = 0; i < dropped.length; i++) {
            dropped[i] = filter.isFilter("f_sampled", params);
        }
        // Calls 1, 4 and 7 keep the event: one in three, as a rate of 0.3 gives.
        assertEquals("[false, true, true, false, true, true, false]", java.util.Arrays.toString(dropped));
        // isFilter writes the applied rate into the params map as the string "0.3".
        assertEquals("0.3", params.get("samplingRate"));
    }

    @Test
    public void theAppsRateWinsAndUnconfiguredOrHighRatesPass() {
        filter.updateHubbleFilterConfig(Collections.singletonMap("f_both", 1f));
        // The extra config's 0 overrides the hubble config's 1, so both calls below drop the
        // event.
        filter.updateExtraFilterConfig(Collections.singletonMap("f_both", 0f));
        assertTrue(filter.isFilter("f_both", null));
        assertTrue(filter.isFilter("f_both", null));

        filter.updateHubbleFilterConfig(Collections.singletonMap("f_high", 0.6f));
        // At a rate of 0.6 both of the first two calls keep the event.
        assertFalse(filter.isFilter("f_high", null));
        assertFalse(filter.isFilter("f_high", null));
        // An event with no configured rate passes, and so does an empty event id.
        assertFalse(filter.isFilter("f_none", null));
        assertFalse(filter.isFilter("", null));
    }
}
