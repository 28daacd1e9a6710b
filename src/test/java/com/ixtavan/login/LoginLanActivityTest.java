/*
 * Runs the tablet SMS sign-in screen against the local backend: type a number, consent, ask for a
 * code, read that code back from the backend and submit it. One test follows a first sign-in to
 * the child's-info screen and checks that the stored token equals the account's. The other leaves
 * the box unticked and agrees in the notice dialog instead. The await helper polls while running
 * the main looper, because the sign-in finishes off the main thread.
 */
package com.ixtavan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.common_library.mmkv.MMKVManager;
import com.google.gson.JsonParser;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.LocalBackend;

/** The tablet's SMS-code sign-in screen, opened by its route: a first sign-in goes on to the child's-info screen and closes. */
@RunWith(RobolectricTestRunner.class)
public class LoginLanActivityTest {

    /**
     * Returns the first non-null result of check, trying at most 200 times, 25 ms apart (about 5
     * s), and idling the main looper between tries. It returns null if the condition never holds,
     * so callers assert non-null.
     */
    private static <T> T await(Callable<T> check) throws Exception {
        T value = null;
        for (int i = 0; i < 200 && (value = check.call()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value;
    }

    @Test
    public void aFirstSignInBySmsCodeOpensTheChildInfoScreen() throws Exception {
        // Each test uses its own number, so backend records of other tests don't match.
        String phone = "13800000121";
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(RouterPath.LOGIN_PHONE_LAN_ACTIVITY).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        LoginLanActivity screen = Robolectric.buildActivity(LoginLanActivity.class, intent).setup().get();

        ((EditText) screen.findViewById(R.id.inputPhoneNumberEditText)).setText(phone);
        // Ticking the box first means the code request goes straight out; the other test covers
        // the unticked path.
        screen.findViewById(R.id.agreeCheckBox).performClick();
        screen.findViewById(R.id.getVerificationCodeCountdown).performClick();
        // The backend keeps the code it issued for each number, and gives null until the request
        // has arrived.
        String code = await(() -> backend.codeFor(phone));
        assertNotNull("no code was asked for", code);
        ((EditText) screen.findViewById(R.id.inputVerificationCodeEditText)).setText(code);
        screen.findViewById(R.id.bindPhoneNumberFinish).performClick();

        Intent next = await(() -> shadowOf(screen).getNextStartedActivity());
        assertNotNull("the child's-info screen was not opened", next);
        assertEquals(EditBobyInfoNikeActivity.class.getName(), next.getComponent().getClassName());
        // 1 marks a first sign-in; with the default 0, a missing extra fails.
        assertEquals(1, next.getIntExtra("first_login", 0));
        // the sign-in's coroutine (on an IO thread) finishes the screen after it has opened the next one
        assertNotNull(await(() -> screen.isFinishing() ? screen : null));
        // The token the backend issued to the account must be the one the app stored in MMKV.
        String token = JsonParser.parseString(backend.account(phone)).getAsJsonObject().get("utoken").getAsString();
        assertEquals(token, MMKVManager.INSTANCE.getToken());
    }

    @Test
    public void agreeingInTheNoticeAsksForTheCode() throws Exception {
        String phone = "13800000122";
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(RouterPath.LOGIN_PHONE_LAN_ACTIVITY).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        LoginLanActivity screen = Robolectric.buildActivity(LoginLanActivity.class, intent).setup().get();

        // the box not ticked: getting the code opens the notice first
        ((EditText) screen.findViewById(R.id.inputPhoneNumberEditText)).setText(phone);
        screen.findViewById(R.id.getVerificationCodeCountdown).performClick();
        // Runs the click's posted work, so the notice dialog is in the window before it is
        // searched.
        shadowOf(Looper.getMainLooper()).idle();
        ArrayList<View> agree = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(agree, "同意", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText also matches longer texts that contain the word, so only views whose
        // whole text is the label are kept; exactly one button must remain.
        agree.removeIf(view -> !"同意".contentEquals(((TextView) view).getText()));
        assertEquals(1, agree.size());
        // read before agreeing (past the click guard: a second click within 500 ms is dropped)
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 600; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        agree.get(0).performClick();

        // Agreeing in the dialog both consents and sends the code request, with no second click on
        // the code button.
        assertNotNull("no code was asked for", await(() -> backend.codeFor(phone)));
    }
}
