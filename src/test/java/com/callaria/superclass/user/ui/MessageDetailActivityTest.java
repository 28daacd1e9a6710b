/*
 * Tests the logistics message list. Opened by route with a peer and an unread count,
 * MessageDetailActivity loads "v1/im/getHistoryMsg", shows the messages oldest first, and leaves
 * the backend's stored history with every message read. Two further tests drive
 * ExpressMessageAdapter directly: a row reused for a message without buttons must neither show nor
 * run the previous message's button. message and history build the nested JSON these paths read.
 */
package com.callaria.superclass.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.user.R;
import com.callaria.superclass.user.model.BaseMessageHolder;
import com.callaria.superclass.user.ui.adapter.ExpressMessageAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheLogisticsMessagesAndMarksThemRead() throws Exception {
        // history lists the newest first: "已签收" at 1700000100000, then "已发货" 100000 ms earlier.
        env = new SuperclassTestEnv("v1/im/getHistoryMsg", history("已签收", "已发货"));
        // as the message center's logistics conversation opens it
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/user/ExpressMessageActivity").withString("peerId", "logistics_remind")
                .withLong("unReadCount", 2).withString("userId", "100000232").withString("title", "物流提醒").navigation(caller);
        MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        ListView list = screen.findViewById(R.id.systemmessageactivity_message_listview);
        int first = list.getHeaderViewsCount();
        // The adapter may still be null until the history arrives, so it is checked before the
        // rows are counted.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - first - list.getFooterViewsCount() == 2));
        // the history comes newest first; the screen shows it oldest first, each as its express card
        assertEquals("已发货", ((TextView) list.getAdapter().getView(first, null, list).findViewById(R.id.expressmessage_title_view)).getText().toString());
        // Polls until the stored document has no unread message left; a failed read counts as not
        // yet.
        assertTrue(SuperclassTestEnv.await(() -> {
            try {
                String stored = env.backend.document("v1/im/getHistoryMsg");
                return stored.contains("\"isRead\":1") && !stored.contains("\"isRead\":0");
            } catch (Exception e) {
                return false;
            }
        }));
    }

    @Test
    public void aReusedCardShowsNoButtonsOfTheMessageBefore() throws Exception {
        env = new SuperclassTestEnv();
        // The adapter is built on a fresh activity and driven without a list, so null is passed as
        // the parent.
        ExpressMessageAdapter adapter = new ExpressMessageAdapter(Robolectric.buildActivity(Activity.class).setup().get());
        // Both cards are type 200; the first has one button with a name and an address, the second
        // has none.
        adapter.setData(Arrays.asList(message("{\"message_type\":200,\"title\":\"已签收\",\"content\":\"教材\","
                + "\"button\":[{\"name\":\"查物流\",\"addr\":\"https://example.com/1\"}]}"),
                message("{\"message_type\":200,\"title\":\"已发货\",\"content\":\"教材\"}")));
        // A null convertView makes the adapter inflate a new row.
        View row = adapter.getView(0, null, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.expressmessage_left_button).getVisibility());
        // the list hands the same row to the next message, which has no buttons
        row = adapter.getView(1, row, null);
        assertEquals(View.GONE, row.findViewById(R.id.expressmessage_left_button).getVisibility());
    }

    @Test
    public void aReusedCardWithoutButtonsDoesNotRunTheButtonOfTheMessageBefore() throws Exception {
        env = new SuperclassTestEnv();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        ExpressMessageAdapter adapter = new ExpressMessageAdapter(screen);
        adapter.setData(Arrays.asList(message("{\"message_type\":200,\"title\":\"已签收\",\"content\":\"教材\","
                + "\"button\":[{\"name\":\"查物流\",\"addr\":\"https://example.com/1\"}]}"),
                message("{\"message_type\":200,\"title\":\"已发货\",\"content\":\"教材\"}")));
        // the list hands the one-button message's row to the next message, which has no buttons
        View row = adapter.getView(1, adapter.getView(0, null, null), null);
        // Clicking the buttonless message's card must start no activity, so the earlier message's
        // button address must not stay on the row.
        row.findViewById(R.id.expressmessage_card_view).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    /**
     * Builds a holder whose message data is the given card JSON.
     */
    private static BaseMessageHolder message(String card) {
        BaseMessageHolder message = new BaseMessageHolder();
        message.setMessageData(card);
        return message;
    }

    /** The stored history: each message's body is JSON text whose content is the express card (JSON text again). */
    private static String history(String... titles) {
        // Each later title gets a createAt 100000 ms older, and every message starts with isRead
        // 0, so the later marking can be seen.
        JsonArray msgs = new JsonArray();
        for (int i = 0; i < titles.length; i++) {
            JsonObject card = new JsonObject();
            card.addProperty("message_type", 200);
            card.addProperty("title", titles[i]);
            card.addProperty("content", "教材");
            JsonObject body = new JsonObject();
            // The card's JSON text becomes the body's content, and the body's JSON text becomes
            // the message body: two levels of JSON text.
            body.addProperty("content", card.toString());
            JsonObject msg = new JsonObject();
            msg.addProperty("msgId", "m" + i);
            msg.addProperty("createAt", 1700000100000L - i * 100000L);
            msg.addProperty("body", body.toString());
            msg.addProperty("ext", "{}");
            msg.addProperty("isRead", 0);
            msgs.add(msg);
        }
        // The messages sit inside two code/data envelopes, with msgs in the inner data.
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"code\":0,\"data\":{\"msgs\":" + msgs + "}}}";
    }
}
