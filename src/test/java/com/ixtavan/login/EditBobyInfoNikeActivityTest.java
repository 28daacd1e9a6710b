/*
 * Drives the two baby-info screens, phone and pad, for a user signed in against a local backend.
 * open follows an ARouter route from a plain activity and builds the activity that the route
 * started. click waits out the click guard before each click. waitForAccount polls the backend's
 * account until the entered nickname shows up. Each test fills in a nickname, on the phone screen
 * a sex, and an age from the list, then checks what the backend saved and what the app keeps
 * locally.
 */
package com.ixtavan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserConstants;
import com.ixtavan.user.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Calendar;

import backend.LocalBackend;

/** The baby-info screens, opened by their routes for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class EditBobyInfoNikeActivityTest {

    /**
     * The phone number the user signs in with, also used to read back the backend's copy of the
     * account.
     */
    private static final String PHONE = "13800000021";
    private LocalBackend backend;
    private Activity caller;

    @Before
    public void signIn() throws Exception {
        backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), PHONE);
        ARouter.init(RuntimeEnvironment.getApplication());
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private <T extends Activity> T open(String path, Class<T> type) {
        // Navigating with the caller activity starts the route's activity from it, so the caller's
        // shadow records the intent.
        ARouter.getInstance().build(path).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertNotNull("route " + path + " started nothing", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Clicks through the click guard (one click per view id within 500 ms). */
    private static void click(View view) throws InterruptedException {
        // Waits at least 600 ms of wall-clock time while advancing the looper in 100 ms steps, so
        // both clocks are past the 500 ms guard. It then clicks and idles so that the click's
        // handlers finish.
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 600; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void nicknameSexAndAgeAreSavedToTheAccount() throws Exception {
        EditBobyInfoNikeActivity screen = open(RouterPath.FILL_BABY_INFO_ACTIVITY, EditBobyInfoNikeActivity.class);
        View next = screen.findViewById(R.id.nextBtn);
        // Next stays disabled until a nickname is typed.
        assertFalse("no nickname yet", next.isEnabled());

        ((EditText) screen.findViewById(R.id.nickNameEdit)).setText("小明");
        assertTrue(next.isEnabled());
        // Picks boy, which the saved gender has to match as SEX_BOY.
        click(screen.findViewById(R.id.boyIcon));
        click(next);

        // the age step
        RecyclerView ages = screen.findViewById(R.id.editAgeRecyclerView);
        assertEquals(View.VISIBLE, ages.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.editNicknameAndSexGroup).getVisibility());
        assertEquals(screen.getString(R.string.age_title), ((TextView) screen.findViewById(R.id.nikeTitle)).getText().toString());
        // Next is disabled again on the age step until an age is chosen.
        assertFalse(next.isEnabled());
        // The list is measured and laid out by hand at 1080×1920 so that its view holders exist;
        // without a layout, findViewHolderForAdapterPosition finds none.
        ages.measure(0, 0);
        ages.layout(0, 0, 1080, 1920);
        // Position 2 is the third age, which is saved as ageStage 3 with a birth year of the
        // current year minus 3.
        click(ages.findViewHolderForAdapterPosition(2).itemView);
        assertTrue(next.isEnabled());
        click(next);

        JsonObject account = waitForAccount("小明");
        assertEquals(EditBobyInfoNikeActivity.SEX_BOY, account.get("gender").getAsInt());
        assertEquals(3, account.get("ageStage").getAsInt());
        // Computed from the test machine's calendar, so the expected year moves with the current
        // year.
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) - 3, account.get("year").getAsInt());
        // The local user info has to carry the new nickname as well as the backend account.
        UserInfo stored = UserConstants.Companion.getUserInfo();
        assertEquals("小明", stored.getNickName());
    }

    @Test
    public void padScreenLaysOutTheStepsForThePadAndSavesTheNickname() throws Exception {
        EditBobyInfoLanNikeActivity screen = open(RouterPath.FILL_BABY_INFO_LAN_ACTIVITY, EditBobyInfoLanNikeActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // The pad layout sizes the boy icon to dp_49 and packs the horizontal chain it belongs to.
        ConstraintLayout.LayoutParams boy = (ConstraintLayout.LayoutParams) screen.findViewById(R.id.boyIcon).getLayoutParams();
        assertEquals(screen.getResources().getDimensionPixelSize(com.ixtavan.common_library.R.dimen.dp_49), boy.width);
        assertEquals(ConstraintLayout.LayoutParams.CHAIN_PACKED, boy.horizontalChainStyle);

        ((EditText) screen.findViewById(R.id.nickNameEdit)).setText("小红");
        // The pad test presses next straight after the nickname, without choosing a sex.
        click(screen.findViewById(R.id.nextBtn));
        RecyclerView ages = screen.findViewById(R.id.editAgeRecyclerView);
        assertEquals(View.VISIBLE, ages.getVisibility());
        ages.measure(0, 0);
        ages.layout(0, 0, 1080, 1920);
        // Position 0 saves ageStage 1, just as position 2 saved 3 on the phone screen: in both
        // cases the stage is the position plus one.
        click(ages.findViewHolderForAdapterPosition(0).itemView);
        click(screen.findViewById(R.id.nextBtn));

        assertEquals(1, waitForAccount("小红").get("ageStage").getAsInt());
        assertEquals("小红", UserConstants.Companion.getUserInfo().getNickName());
    }

    /** Waits for the edit request (on the IO dispatcher) to reach the backend. */
    private JsonObject waitForAccount(String nickname) throws Exception {
        // Up to 100 tries, 50 ms apart, for about 5 s in all, idling the main looper each time.
        for (int i = 0; i < 100; i++) {
            JsonObject account = JsonParser.parseString(backend.account(PHONE)).getAsJsonObject();
            if (nickname.equals(account.has("nickName") ? account.get("nickName").getAsString() : null)) {
                // Once the nickname is seen, waits another 200 ms and idles so that the app's
                // handling of the response, such as the local user update checked afterwards, can
                // finish.
                Thread.sleep(200);
                shadowOf(Looper.getMainLooper()).idle();
                return account;
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The message includes the backend's current account to show how far the edit got.
        throw new AssertionError("the account was not edited: " + backend.account(PHONE));
    }
}
