/*
 * Tests the passcode screen that the risk second-verify route opens, reached as a bare caller
 * activity navigating with the number, country code, description, temporary sid and send type. The
 * first test types a code that cannot match, checks the field is cleared with the user still
 * signed out, then types the issued code and checks the screen finishes signed in through a
 * loginSms request carrying the sid. The second test checks how an international number is written
 * in the first sendPasscode request. Each test ends by destroying its activity controller, and
 * stop closes the env and clears the session.
 */
package com.callaria.superclass.account.passcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.account.ChangePasswordActivityTest;
import com.callaria.superclass.account.R;
import com.callaria.superclass.base.session.SignInUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class AccountPasscodeActivityTest {

    /**
     * Assigned in each test and closed by stop.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        SignInUser.getInstance().setSessionId(null);
        env.close();
    }

    @Test
    public void aWrongCodeIsClearedAndTheRightOneSignsIn() throws Exception {
        env = new SuperclassTestEnv();
        SignInUser.getInstance().setSessionId(null); // signed out, whatever session an earlier test left
        ChangePasswordActivityTest.statisticsDeviceId();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // what GTAccountInfoModule.riskSecondVerify starts
        ARouter.getInstance().build("/account/AccountPasscodeActivity")
                .withString("phoneNumber", "13800138000").withString("countryCode", "+86")
                .withString("description", "请验证手机号").withString("tempSid", "sid-1").withInt("sendType", 3)
                .navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();

        // The controller is kept rather than only the activity so the test can later drive the
        // finished screen through pause, stop and destroy.
        ActivityController<AccountPasscodeActivity> controller = Robolectric.buildActivity(AccountPasscodeActivity.class, intent).setup();
        AccountPasscodeActivity screen = controller.get();

        // The description extra is shown as given.
        assertEquals("请验证手机号", ((TextView) screen.findViewById(R.id.account_passcode_description)).getText().toString());
        // The screen sends the first code on its own, so the test polls until the backend has
        // issued one.
        assertTrue(SuperclassTestEnv.await(() -> code() != null));
        String code = code();
        EditText input = (EditText) ((ViewGroup) screen.findViewById(R.id.account_passcode)).getChildAt(1);
        // The wrong guess always differs from the real code: if the backend issued "0000" the test
        // types "1111", and otherwise it types "0000".
        input.setText(code.equals("0000") ? "1111" : "0000");
        // A rejected code empties the field; the check runs after the verify request answers,
        // hence the wait.
        assertTrue(SuperclassTestEnv.await(() -> input.getText().length() == 0));
        // After the wrong code the screen must neither finish nor sign the user in.
        assertFalse(screen.isFinishing() || SignInUser.getInstance().isSignIn());

        input.setText(code);

        assertTrue(SuperclassTestEnv.await(() -> screen.isFinishing() && SignInUser.getInstance().isSignIn()));
        // Recorded requests start with the path and a space; the tempSid extra is sent as the
        // tmpSid parameter.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/user/loginSms ") && r.contains("tmpSid=sid-1")));
        // the finished screen is destroyed, as Android does after finish(): the profile fetches its sign-in started
        // are bound to it and end with it (their answers show nothing to wait for)
        controller.pause().stop().destroy();
    }

    @Test
    public void theFirstCodeIsSentToTheNumberWithItsCountryCode() throws Exception {
        env = new SuperclassTestEnv();
        SignInUser.getInstance().setSessionId(null);
        ChangePasswordActivityTest.statisticsDeviceId();
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // a number outside the default region, as the login screen's region picker gives it
        ARouter.getInstance().build("/account/AccountPasscodeActivity")
                .withString("phoneNumber", "2025550123").withString("countryCode", "+1")
                .withString("description", "请验证手机号").withString("tempSid", "sid-1").withInt("sendType", 3)
                .navigation(caller);
        // The started intent goes straight into the builder, and the controller is kept for the
        // teardown at the end.
        ActivityController<AccountPasscodeActivity> controller =
                Robolectric.buildActivity(AccountPasscodeActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        // First waits for any sendPasscode request, so a failure on the next line points at the
        // number's format rather than at timing.
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/user/sendPasscode "))));
        // With countryCode "+1" and number "2025550123" the mobile parameter is "0012025550123":
        // the plus becomes "00", followed by the country code and then the number.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/v1/user/sendPasscode ") && r.contains("mobile=0012025550123")));
        controller.pause().stop().destroy();
    }

    /**
     * Reads the code only for the first test's number; IOException is rethrown unchecked so the
     * method can run inside await lambdas.
     */
    private String code() {
        try {
            return env.backend.codeFor("13800138000");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
