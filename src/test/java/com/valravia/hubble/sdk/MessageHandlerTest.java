/*
 * Checks OrdinaryMessageHandler.getEnableUploadMessages, which picks one upload batch from a pool
 * under a Strategy that allows three messages per report. Without the local interceptor, the first
 * three slots are taken as they are, nulls included. With the interceptor switched on through
 * SwitchConfig, null and blacklisted messages are skipped until three are found. The @After method
 * resets both the switch config and the blacklist, since both are shared singletons.
 */
package com.valravia.hubble.sdk;

import static org.junit.Assert.assertEquals;

import com.valravia.hubble.sdk.filter.intercept.LimitBlacklist;
import com.valravia.hubble.sdk.model.Message;
import com.valravia.hubble.sdk.model.ReportMode;
import com.valravia.hubble.sdk.ordinary.OrdinaryMessageHandler;
import com.valravia.hubble.sdk.utils.SwitchConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageHandlerTest {

    /**
     * Delay mode with a report count of 3 limits each batch to three messages.
     */
    private final Strategy batchOfThree = new Strategy.Builder()
            .setReportMode(ReportMode.delay).setReportCount(3).build();

    private static Message event(String id) {
        Message message = new Message();
        message.setEventId(id);
        return message;
    }

    /**
     * Null entries map to null, so null slots show up in the compared lists.
     */
    private static List<String> ids(List<Message> messages) {
        List<String> ids = new ArrayList<>();
        for (Message m : messages) {
            ids.add(m == null ? null : m.getEventId());
        }
        return ids;
    }

    @After
    public void reset() {
        // An empty JSON object switches the local interceptor off again, and the blacklist is
        // emptied.
        SwitchConfig.updateSwitchConfig("{}");
        LimitBlacklist.getInstance().update(Collections.<String>emptyList());
    }

    @Test
    public void aBatchTakesTheFirstReportCountMessages() {
        // The null in the second slot checks how each mode treats empty entries.
        List<Message> pool = Arrays.asList(event("a"), null, event("b"), event("c"), event("d"));
        List<Message> batch = new OrdinaryMessageHandler(null).getEnableUploadMessages(batchOfThree, pool);
        // The first three slots are a, null and b; c and d are not reached.
        assertEquals(Arrays.asList("a", null, "b"), ids(batch));
        // The pool is a fixed-size Arrays.asList list, and its size of 5 shows that the picked
        // messages are not removed from it.
        assertEquals(5, pool.size());
    }

    @Test
    public void withTheLocalInterceptorOnBlacklistedAndNullMessagesAreSkipped() {
        SwitchConfig.updateSwitchConfig("{\"local_interceptor\":true}");
        LimitBlacklist.getInstance().update(Collections.singletonList("b"));
        List<Message> pool = Arrays.asList(event("a"), null, event("b"), event("c"), event("d"), event("e"));
        List<Message> batch = new OrdinaryMessageHandler(null).getEnableUploadMessages(batchOfThree, pool);
        // Trace: a is kept, null is skipped, b is blacklisted, then c and d fill the batch, so e
        // is never taken.
        assertEquals(Arrays.asList("a", "c", "d"), ids(batch));
    }
}
