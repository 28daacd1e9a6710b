/*
 * Opens the bind-phone success screen through its lunch helper with a number, checks that the
 * number is shown, and checks that the close icon finishes the screen. The environment is built
 * before and closed after the test.
 */
package com.callaria.superclass.account;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneSuccessActivityTest {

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
    public void showsTheNewlyBoundNumberAndClosesOnX() {
        // lunch needs an activity to start from. Its started intent is taken from that activity's
        // shadow and used to build the real screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        BindPhoneSuccessActivity.Companion.lunch(caller, "13800138000");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        BindPhoneSuccessActivity screen = Robolectric.buildActivity(BindPhoneSuccessActivity.class, intent).setup().get();

        String shown = ((TextView) screen.findViewById(R.id.bind_phone_success_number_tv)).getText().toString();
        // The check removes spaces and looks only at the leading and trailing digits, so a format
        // that groups or masks the middle still passes. For example, "138 **** 8000" becomes
        // "138****8000", which contains "138" and ends with "8000". The shown text is the failure
        // message.
        assertTrue(shown, shown.replace(" ", "").contains("138") && shown.endsWith("8000"));
        screen.findViewById(R.id.bind_phone_success_close_iv).performClick();
        assertTrue(screen.isFinishing());
    }
}
