package com.callaria.superclass.user.ui;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertTrue;


import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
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
        // DeepLinkActionConfig's route /user/MessageActivity
        ARouter.getInstance().build("/user/MessageActivity").navigation(env.app);
        MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class, shadowOf(env.app).getNextStartedActivity()).setup().get();

        Fragment list = screen.getSupportFragmentManager().findFragmentByTag("message_list");
        assertTrue("list: " + list, list instanceof MessageFragment && list.isVisible());
    }
}
