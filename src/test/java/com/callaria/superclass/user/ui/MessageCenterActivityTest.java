/*
 * Tests the message center reached by the route /user/MessageActivity with a signed-in session.
 * Conversations from "v1/im/contactTotalMsg" are listed, and a tap opens MessageDetailActivity
 * with the peer's chat id. With notifications disabled, the bar's open button leads to the app's
 * notification settings and hides the bar. start sets the session id before each test and stop
 * clears it, since SignInUser keeps its session across tests.
 */
package com.callaria.superclass.user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.user.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    /**
     * Single quotes are swapped for double quotes after concatenation, so the JSON reads without
     * escapes; two conversations are given.
     */
    private static final String CONVERSATIONS = ("{'code':0,'data':{'totals':3,'imMsgInfoVos':["
            + "{'userID':'100000232','userChatID':'logistics_remind','nickName':'物流提醒','unreadCount':2,'lastMsg':{'body':'{}','createAt':1700000000000}},"
            + "{'userID':'100000233','userChatID':'homework_remind','nickName':'作业提醒','unreadCount':1,'lastMsg':{'body':'{}','createAt':1700000100000}}]}}")
            .replace('\'', '"');

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv("v1/im/contactTotalMsg", CONVERSATIONS);
        SignInUser.getInstance().setSessionId("SID1");
    }

    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void signedInTheConversationsAreListedAndOneOpensItsMessages() throws Exception {
        // DeepLinkActionConfig's route /user/MessageActivity
        ARouter.getInstance().build("/user/MessageActivity").navigation(env.app);
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();

        ListView list = screen.findViewById(R.id.mymessageactivity_message_listview);
        // Header views take the adapter's first positions, so the first conversation sits at index
        // first, and the row count leaves out headers and footers.
        int first = list.getHeaderViewsCount();
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getCount() - first - list.getFooterViewsCount() == 2));
        View row = list.getAdapter().getView(first, null, list);
        assertEquals("物流提醒", ((TextView) row.findViewById(R.id.messageitemview_message_title)).getText().toString());

        // The adapter position and the id are both the first conversation's index here.
        list.performItemClick(row, first, first);

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MessageDetailActivity.class.getName(), next.getComponent().getClassName());
        // The peerId extra carries the conversation's userChatID, not its userID.
        assertEquals("logistics_remind", next.getStringExtra("peerId"));
    }

    @Test
    public void withNotificationsOffTheBarsOpenTakesTheUserToTheirSettings() throws Exception {
        // This is set before the screen is built, so the screen sees notifications off when it
        // starts.
        shadowOf((NotificationManager) env.app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        ARouter.getInstance().build("/user/MessageActivity").navigation(env.app);
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();

        TextView open = screen.findViewById(R.id.notification_open);
        assertTrue(SuperclassTestEnv.await(() -> SuperclassTestEnv.seen(open)));
        assertEquals("notification open", open.getText().toString());
        SuperclassTestEnv.touch(open);

        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", settings.getAction());
        // The settings intent names the app by its package in the standard extra for app
        // notification settings.
        assertEquals(env.app.getPackageName(), settings.getStringExtra("android.provider.extra.APP_PACKAGE"));
        // After the tap, the notification bar no longer shows.
        assertFalse(screen.findViewById(R.id.notification_view).isShown());
    }
}
