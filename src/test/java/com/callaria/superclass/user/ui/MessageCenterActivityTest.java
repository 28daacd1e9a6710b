package com.callaria.superclass.user.ui;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.SuperclassTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theMessageCenterShowsTheMessageList() {
        // what DeepLinkActionConfig's route /user/MessageActivity starts (the user group has no table in the build)
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class,
                new Intent(env.app, MessageCenterActivity.class)).setup().get();

        Fragment list = screen.getSupportFragmentManager().findFragmentByTag("message_list");
        assertTrue("list: " + list, list instanceof MessageFragment && list.isVisible());
    }
}
