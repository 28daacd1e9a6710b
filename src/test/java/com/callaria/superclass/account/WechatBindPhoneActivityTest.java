/*
 * Drives the WeChat-bind phone screen from its route to a finished bind. A bare caller activity
 * navigates the route with the phone number and WeChat code, and Robolectric records the intent
 * that navigation starts; that intent builds the screen. The test taps next step, polls the env's
 * backend for the code issued to the number, types it into the code input, and waits for the
 * screen to finish. The env is created inside the test, and stop closes it and clears the
 * SignInUser singleton's session.
 */
package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class WechatBindPhoneActivityTest {

    /**
     * Assigned inside each test rather than in a setup method, and closed by stop after the test.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        // SignInUser is a singleton that outlives this test instance, so its session id is cleared
        // here to keep a later test from starting signed in.
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void bindsTheWeChatSignInToThePhoneWhoseCodeIsTyped() throws Exception {
        env = new SuperclassTestEnv();
        ChangePasswordActivityTest.statisticsDeviceId();
        // The caller exists only as a navigation context: Robolectric records the activity it
        // starts instead of launching it, and getNextStartedActivity returns that intent.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // what LoginUtils.navigateAfterLoginFail starts
        ARouter.getInstance().build("/account/WechatBindPhoneActivity")
                .withString("phoneNumber", "13800138000").withString("shanyanData", "")
                .withBoolean("isShanYanInitSuccess", true).withBoolean("canChangePhone", true)
                .withString("wechatCode", "wx-code").navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        WechatBindPhoneActivity bind = Robolectric.buildActivity(WechatBindPhoneActivity.class, intent).setup().get();

        // The title and the prefilled number come from the route's extras; spaces are stripped
        // from the phone field's text before comparing it with the bare digits.
        assertEquals("绑定手机号", ((TextView) bind.findViewById(R.id.postion_seccurity_detection_tv)).getText().toString());
        assertEquals("13800138000",
                ((LoginEditTextView) bind.findViewById(R.id.seccurity_detection_phone_et)).getText().replace(" ", ""));

        // 下一步 stands under the phone field it sends the code to
        assertTrue(bind.findViewById(R.id.seccurity_detection_next_step).getTop()
                >= bind.findViewById(R.id.seccurity_detection_phone_et).getBottom());
        bind.findViewById(R.id.seccurity_detection_next_step).performClick();
        // The code exists on the backend only once the click's request has arrived, so the test
        // polls for it instead of reading it at once.
        assertTrue(SuperclassTestEnv.await(() -> code() != null));
        // the code panel is laid over the page from under the back button, not below the form
        shadowOf(Looper.getMainLooper()).idle();
        View panel = bind.findViewById(R.id.special_passcode_layout);
        assertTrue(panel.getTop() <= bind.findViewById(R.id.postion_seccurity_detection_tv).getTop());
        // The panel's bottom equals its parent's height, so the panel reaches the parent's bottom
        // edge.
        assertEquals(((View) panel.getParent()).getHeight(), panel.getBottom());
        ((EditText) ((ViewGroup) bind.findViewById(R.id.verification_input)).getChildAt(1)).setText(code());

        assertTrue(SuperclassTestEnv.await(bind::isFinishing));
        // The backend links the WeChat code to the typed number, which shows the bind went to that
        // phone.
        assertEquals("wx-code", env.backend.wechatOf("13800138000"));
    }

    /**
     * Returns null until the backend has issued a code for the number, which lets the await above
     * poll it. The IOException is rethrown unchecked because the await lambda cannot throw checked
     * exceptions.
     */
    private String code() {
        try {
            return env.backend.codeFor("13800138000");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
