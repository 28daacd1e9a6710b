/*
 * Opens the set-new-password screen with a phone number, a passcode and a flag. It checks the
 * complete button and the tip text against typed passwords, and checks that a valid password
 * reaches the backend as a hash. start() builds the environment and the screen before each test.
 */
package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.utils.MD5Util;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SetNewPasswordActivityTest {

    private SuperclassTestEnv env;
    private SetNewPasswordActivity screen;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The arguments are the phone, the passcode and true. The passcode's value is not checked
        // by these tests.
        SetNewPasswordActivity.lunch(caller, "13800000000", "123456", true);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        screen = Robolectric.buildActivity(SetNewPasswordActivity.class, intent).setup().get();
    }

    @After
    public void stop() {
        env.close();
    }

    /**
     * Each call replaces the whole text of the inner account_enter_et, so the second call in the
     * weak-password test judges the new text alone.
     */
    private void type(String password) {
        ((EditText) screen.findViewById(R.id.set_password_et).findViewById(R.id.account_enter_et)).setText(password);
    }

    @Test
    public void aValidPasswordIsSetAndTheScreenReturnsSuccess() throws Exception {
        type("Abcdefg1");
        Button done = screen.findViewById(R.id.set_password_complete_btn);
        assertTrue(done.isEnabled());
        done.performClick();

        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        // The same RESULT_FIRST_USER that ChangePasswordActivityTest feeds back to close its
        // screen.
        assertEquals(Activity.RESULT_FIRST_USER, shadowOf(screen).getResultCode());
        // The backend stores what the app sent, so equality with MD5Encode of the typed text shows
        // that the password is sent as that hash and not as plain text.
        assertEquals(MD5Util.MD5Encode("Abcdefg1", "UTF-8"), env.backend.password("13800000000"));
    }

    @Test
    public void theButtonIsOffBeforeAnythingIsTyped() {
        assertFalse(((Button) screen.findViewById(R.id.set_password_complete_btn)).isEnabled());
    }

    @Test
    public void shortOrWeakPasswordsKeepTheButtonOffWithTheirTip() {
        TextView tips = screen.findViewById(R.id.set_password_tips_tv);
        Button done = screen.findViewById(R.id.set_password_complete_btn);
        // "abc1234" has 7 characters, one fewer than the accepted "Abcdefg1", and gets tips2. The
        // later "abcdefg1" has 8 characters but no capital letter, and gets tips3.
        type("abc1234");
        assertEquals(screen.getString(R.string.set_password_tips2), tips.getText().toString());
        assertFalse(done.isEnabled());
        type("abcdefg1");
        assertEquals(screen.getString(R.string.set_password_tips3), tips.getText().toString());
        assertFalse(done.isEnabled());
    }
}
