/*
 * Serves a fixed answer for v1/user/notice/forget from the local backend and checks that the
 * forgot-password tips screen shows its content text. The environment is built inside the test
 * because its constructor takes the served document.
 */
package com.callaria.superclass.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTipsActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheTipsTheServerSends() throws Exception {
        // SuperclassTestEnv writes this answer as data/v1/user/notice/forget.json. Only
        // data.content is checked, and actionList is served without being asserted.
        env = new SuperclassTestEnv("v1/user/notice/forget", "{\"code\":0,\"msg\":\"\",\"data\":{\"content\":"
                + "\"请联系客服 400-000\",\"actionList\":[{\"content\":\"400-000\",\"action\":\"call\"}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ForgetPasswordTipsActivity.Companion.lunch(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ForgetPasswordTipsActivity tips = Robolectric.buildActivity(ForgetPasswordTipsActivity.class, intent).setup().get();

        TextView text = tips.findViewById(R.id.password_forget_tips_tv);
        // The text appears only after the network answer is posted to the main looper, so the
        // check waits instead of reading once.
        assertTrue(SuperclassTestEnv.await(() -> text.getText().toString().equals("请联系客服 400-000")));
    }
}
