/*
 * Walks the change-password flow from the route used by the login screen's "forgot password". The
 * screen asks the local backend for a code, the test reads that code back from the backend and
 * types it, and it then checks the next screen and that a returned result closes this one.
 * typeCode and statisticsDeviceId are shared with ChangePhoneActivityTest. The environment is made
 * inside the test and closed by stop().
 */
package com.callaria.superclass.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    /** Types the code into the passcode view's input, as the user's keyboard would. */
    static void typeCode(Activity screen, String code) {
        ViewGroup input = screen.findViewById(R.id.account_passcode);
        // Every EditText child of account_passcode gets the whole code, and other children are
        // skipped. If there is no EditText child, nothing is typed.
        for (int i = 0; i < input.getChildCount(); i++) {
            if (input.getChildAt(i) instanceof EditText) {
                ((EditText) input.getChildAt(i)).setText(code);
            }
        }
    }

    /**
     * The passcode request carries the statistics SDK's device id ("originalDid"), which the start's statistics task
     * gets (that SDK's start can't run on the JVM): its cached value.
     */
    public static void statisticsDeviceId() throws ReflectiveOperationException {
        Field did = HubbleStatisticsUtils.class.getDeclaredField("hubbleDid");
        did.setAccessible(true);
        // The static field is written directly, so the statistics SDK never has to start. The
        // value is just a fixed id.
        did.set(null, "did-1");
    }

    @Test
    public void theCodeSentToThePhoneLeadsToTheNewPasswordAndTheScreenClosesOnceItIsSet() throws Exception {
        env = new SuperclassTestEnv();
        statisticsDeviceId();
        // the login screen's "forgot password" (LoginPasswordFragment)
        Activity login = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/account/ChangePasswordActivity")
                .withString("phoneNumber", "13800000021").withString("regionCode", "+86")
                .withBoolean("canChangePhone", true).withBoolean("resetPasword", false).navigation(login);
        Intent open = shadowOf(login).getNextStartedActivity();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class, open).setup().get();
        // Waits until the backend holds a code for this number, which means the screen's code
        // request has arrived. await runs the main looper for up to 20 s.
        assertTrue(SuperclassTestEnv.await(() -> code("13800000021") != null));

        // Typing the full code is expected to move on with no button press, because the next
        // intent is read straight after.
        typeCode(screen, code("13800000021"));

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SetNewPasswordActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("13800000021", next.getStringExtra("phoneNumber"));
        assertEquals(code("13800000021"), next.getStringExtra("passcode"));
        // The default of true makes the check fail if the extra is missing, so the check proves
        // that resetPassword is present and false.
        assertFalse(next.getBooleanExtra("resetPassword", true));
        assertFalse(screen.isFinishing());
        // RESULT_FIRST_USER is the result that SetNewPasswordActivityTest shows a successful set
        // returns. The screen stays open until it gets that result, then finishes.
        shadowOf(screen).receiveResult(next, Activity.RESULT_FIRST_USER, new Intent());
        assertTrue(screen.isFinishing());
    }

    /**
     * Turns any backend error into an AssertionError, so the helper can be called inside the
     * lambdas given to await, which can't throw checked exceptions. It returns null until a code
     * exists, and the awaits rely on that.
     */
    private String code(String phone) {
        try {
            return env.backend.codeFor(phone);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
