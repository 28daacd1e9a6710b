/*
 * Exercises the phone-number SMS sign-in screen, opened by route with the preload flag false. The
 * tests cover a full sign-in that opens the evaluation for a result and closes on its OK; the
 * consent, number-length and wrong-code checks; the loading view hidden after a wrong code; and a
 * code typed before consent not being sent after the screen is left and resumed. start() builds
 * the screen from the route's intent and stores the backend in a field that the tests read, so
 * open() or start() must run first. The await and pause helpers run the main looper while real
 * time passes, for the background requests and the click guard.
 */
package com.ixtavan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonParser;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.common_library.mmkv.MMKVManager;
import com.ixtavan.syrabex.confucianism.ui.EvaluationInitActivity;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.LocalBackend;

/** The SMS-code sign-in screen, opened by its route as the one-key screen opens it when one-key login can't be had. */
@RunWith(RobolectricTestRunner.class)
public class LoginPhoneActivityTest {

    /**
     * Set by start(); null until a test opens the screen.
     */
    private LocalBackend backend;

    /**
     * For tests that need only the resumed activity; start() is used where the lifecycle is
     * driven.
     */
    private LoginPhoneActivity open() throws Exception {
        return start().get();
    }

    private ActivityController<LoginPhoneActivity> start() throws Exception {
        backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(RouterPath.LOGIN_PHONE_ACTIVITY)
                .withBoolean(LoginActivity.PRE_LOAD_PHONE_STATUS, false).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        // the started-activity records are the test's, not the caller's: drop the caller's one
        while (shadowOf(caller).getNextStartedActivityForResult() != null) { }
        // setup() takes the screen through create, start and resume.
        return Robolectric.buildActivity(LoginPhoneActivity.class, intent).setup();
    }

    /** Lets the app's background work and the main looper run until the condition holds (or 5 s pass). */
    private static <T> T await(Callable<T> check) throws Exception {
        T value = null;
        // At most 200 tries, 25 ms apart, is about 5 s; check runs before the first sleep, so a
        // condition that already holds returns at once.
        for (int i = 0; i < 200 && (value = check.call()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value;
    }

    /** Past the click guard (a second click within 500 ms is dropped). */
    private static void pause() throws Exception {
        // The looper's clock moves in 100 ms steps and real time in 20 ms sleeps, both past 500
        // ms.
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 600; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * The app's toast uses its own view with the text in tv_prompt. A toast must have been shown,
     * since getLatestToast gives null otherwise.
     */
    private static String lastToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()
                .findViewById(com.ixtavan.common_library.R.id.tv_prompt)).getText().toString();
    }

    @Test
    public void signsInBySmsCodeThenOpensTheEvaluationAndClosesWhenItIsDone() throws Exception {
        String phone = "13800000111";
        LoginPhoneActivity screen = open();
        ((EditText) screen.findViewById(R.id.inputPhoneNumberEditText)).setText(phone);
        // Ticking consent before asking lets the code request go out at once.
        screen.findViewById(R.id.agreeCheckBox).performClick();
        screen.findViewById(R.id.getVerificationCodeCountdown).performClick();
        String code = await(() -> backend.codeFor(phone));
        assertNotNull("no code was asked for", code);

        ((EditText) screen.findViewById(R.id.inputVerificationCodeEditText)).setText(code);
        // There is no submit click: typing the code starts the sign-in, and the evaluation is
        // started for a result with request code 1.
        ShadowActivity.IntentForResult next = await(() -> shadowOf(screen).getNextStartedActivityForResult());
        assertNotNull("the evaluation was not opened", next);
        assertEquals(EvaluationInitActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(1, next.requestCode);
        String token = JsonParser.parseString(backend.account(phone)).getAsJsonObject().get("utoken").getAsString();
        assertEquals(token, MMKVManager.INSTANCE.getToken());
        // Sign-in also stores the token and the user's phone locally.
        assertEquals(phone, UserConstants.Companion.getUserInfo().getPhone());

        // Delivering RESULT_OK for that request is what finishes the screen.
        shadowOf(screen).receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void asksConsentFirstThenChecksTheNumberThenTheCode() throws Exception {
        String phone = "13800000112";
        LoginPhoneActivity screen = open();
        EditText phoneField = screen.findViewById(R.id.inputPhoneNumberEditText);

        // no consent yet: the notice dialog, and no code sent
        phoneField.setText(phone);
        // Each click of the code button is preceded by a pause, so the guard can't drop it as a
        // repeat.
        pause();
        screen.findViewById(R.id.getVerificationCodeCountdown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        java.util.ArrayList<View> notice = new java.util.ArrayList<>();
        // The notice is found by its title text.
        screen.getWindow().getDecorView().findViewsWithText(notice, "个人信息保护指引", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, notice.size());
        assertTrue(notice.get(0).isShown() || notice.get(0).getParent() != null);
        // No code was issued for this number while consent was missing.
        assertNull(backend.codeFor(phone));
        screen.findViewById(R.id.agreeCheckBox).performClick();

        // a number that is not 11 digits
        phoneField.setText("1380000");
        pause();
        screen.findViewById(R.id.getVerificationCodeCountdown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.input_right_phone_number), lastToast());

        // a wrong code: the backend's answer is shown and nothing opens
        phoneField.setText(phone);
        pause();
        screen.findViewById(R.id.getVerificationCodeCountdown).performClick();
        String code = await(() -> backend.codeFor(phone));
        assertNotNull(code);
        ((EditText) screen.findViewById(R.id.inputVerificationCodeEditText)).setText(code.equals("000000") ? "111111" : "000000");
        // Waits until the latest toast is the backend's wrong-code message. The null test comes
        // first, because lastToast needs a toast to exist.
        assertEquals("验证码错误", await(() -> ShadowToast.getLatestToast() == null || !"验证码错误".equals(lastToast()) ? null : lastToast()));
        // Nothing was started after the failed sign-in.
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void aWrongCodeTakesTheLoadingAwayAgain() throws Exception {
        String phone = "13800000113";
        LoginPhoneActivity screen = open();
        ((EditText) screen.findViewById(R.id.inputPhoneNumberEditText)).setText(phone);
        screen.findViewById(R.id.agreeCheckBox).performClick();
        pause();
        screen.findViewById(R.id.getVerificationCodeCountdown).performClick();
        String code = await(() -> backend.codeFor(phone));
        assertNotNull(code);

        // six digits submit at once, behind the loading view
        ((EditText) screen.findViewById(R.id.inputVerificationCodeEditText)).setText(code.equals("000000") ? "111111" : "000000");
        assertEquals("验证码错误", await(() -> ShadowToast.getLatestToast() == null || !"验证码错误".equals(lastToast()) ? null : lastToast()));
        // One more idle lets the hiding of the loading view, queued with the failure, run before
        // the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, screen.findViewById(R.id.loadingView).getVisibility());
    }

    @Test
    public void aCodeTypedBeforeConsentIsNotSentWhenTheScreenComesBack() throws Exception {
        String phone = "13800000114";
        // The controller is kept, to take the screen out of the foreground and back.
        ActivityController<LoginPhoneActivity> controller = start();
        LoginPhoneActivity screen = controller.get();
        ((EditText) screen.findViewById(R.id.inputPhoneNumberEditText)).setText(phone);
        pause();
        // six digits with the box not ticked: the notice opens, and stays open while the screen is left and comes back
        ((EditText) screen.findViewById(R.id.inputVerificationCodeEditText)).setText("123456");
        // Lets the notice opened by the six typed digits appear.
        shadowOf(Looper.getMainLooper()).idle();
        // Pause, stop, restart, start and resume, as leaving the screen and coming back would do.
        controller.pause().stop().restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();

        // then agreed, by the box, and a code asked for
        screen.findViewById(R.id.agreeCheckBox).performClick();
        pause();
        screen.findViewById(R.id.getVerificationCodeCountdown).performClick();
        // Waiting for the issued code also gives any sign-in triggered by the resume time to reach
        // the backend.
        assertNotNull(await(() -> backend.codeFor(phone)));
        // A login-by-SMS request for this number would mean the 123456 typed before consent was
        // sent.
        for (String request : backend.requests()) {
            // the backend and its request log last the whole JVM: earlier tests' logins (other numbers) are in it too
            assertFalse(request, request.startsWith("/api/app/v1/user/loginBySms") && request.contains("phone=" + phone));
        }
    }
}
