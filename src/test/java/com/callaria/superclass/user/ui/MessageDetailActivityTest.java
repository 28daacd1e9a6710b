package com.callaria.superclass.user.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.user.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    // each message's body is itself JSON text (its content)
    private static final String HISTORY = ("{'code':0,'msg':'','data':{'code':0,'data':{'msgs':["
            + "{'msgId':'m1','createAt':1700000000000,'body':'{\\'content\\':\\'已发货\\'}','ext':'{}','isRead':0},"
            + "{'msgId':'m2','createAt':1700000100000,'body':'{\\'content\\':\\'已签收\\'}','ext':'{}','isRead':0}]}}}")
            .replace("\\'", "\\\"").replace('\'', '"');

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheLogisticsMessagesAndMarksThemRead() throws Exception {
        env = new SuperclassTestEnv("v1/im/getHistoryMsg", HISTORY);
        // the route "/user/ExpressMessageActivity" as the update_info deep link gives it (no /user group table)
        Intent intent = new Intent(env.app, MessageDetailActivity.class)
                .putExtra("peerId", "logistics_remind")
                .putExtra("userId", "100000232");
        MessageDetailActivity screen = Robolectric.buildActivity(MessageDetailActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.systemmessageactivity_message_listview);
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
        assertTrue(SuperclassTestEnv.await(() -> {
            try {
                String stored = env.backend.document("v1/im/getHistoryMsg");
                return stored.contains("\"isRead\":1") && !stored.contains("\"isRead\":0");
            } catch (Exception e) {
                return false;
            }
        }));
    }
}
