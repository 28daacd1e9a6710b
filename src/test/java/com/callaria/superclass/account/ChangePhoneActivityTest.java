/*
 * Drives the change-phone flow. The screen opened by the settings route sends a code to the
 * current number, the test reads it from the local backend and types it, a dialog asks for the new
 * number, and the new number's code binds it. A second test types a wrong code for the current
 * number and checks that no dialog follows. open() builds the screen and waits for the first code,
 * so each test starts with that code already on the backend.
 */
package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneActivityTest {

    private SuperclassTestEnv env;
    /**
     * Kept so the first test can take the finished screen through pause, stop and destroy.
     */
    private ActivityController<ChangePhoneActivity> controller;
    private ChangePhoneActivity screen;

    @Before
    public void open() throws Exception {
        env = new SuperclassTestEnv();
        // The passcode request carries the statistics device id, so the id must be set before the
        // screen asks for its first code.
        ChangePasswordActivityTest.statisticsDeviceId();
        // the settings' "change phone" (AccountServiceImp.navigateToChangePhone)
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/account/ChangePhoneActivity")
                .withString("phoneNumber", "13800000031").withBoolean("canChangePhone", false).navigation(settings);
        Intent open = shadowOf(settings).getNextStartedActivity();
        controller = Robolectric.buildActivity(ChangePhoneActivity.class, open).setup();
        screen = controller.get();
        assertTrue(SuperclassTestEnv.await(() -> code("13800000031") != null));
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theCurrentNumbersCodeThenTheNewNumbersCodeBindTheNewNumber() throws Exception {
        ChangePasswordActivityTest.typeCode(screen, code("13800000031"));
        assertTrue(SuperclassTestEnv.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("13900000032");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(SuperclassTestEnv.await(() -> code("13900000032") != null));

        ChangePasswordActivityTest.typeCode(screen, code("13900000032"));

        // The screen finishes only after the backend has answered the bind, so this waits on the
        // looper rather than checking at once.
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        assertEquals("13900000032", SignInUser.getInstance().getUserMobile());
        // Each recorded request starts with its path, so the prefix match finds the change call
        // whatever follows the path.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/user/changeMobile")));
        // the finished screen is destroyed, as Android does after finish(): the profile fetches its sign-in started
        // are bound to it and end with it (their answers show nothing to wait for)
        controller.pause().stop().destroy();
    }

    @Test
    public void aWrongCodeForTheCurrentNumberAsksForNoNewNumber() throws Exception {
        String right = code("13800000031");
        // Picks a code that is sure to be wrong: "0000", or "1111" when "0000" happens to be the
        // right code.
        ChangePasswordActivityTest.typeCode(screen, right.equals("0000") ? "1111" : "0000");
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/user/validatePasscode"))));
        // Waiting on a condition that never holds runs the looper for the full 20 s, which gives a
        // late dialog time to appear before the null check.
        SuperclassTestEnv.await(() -> false);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(screen.isFinishing());
    }

    private String code(String phone) {
        try {
            return env.backend.codeFor(phone);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
