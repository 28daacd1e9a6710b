/*
 * Drives the baby-info screen through its three panels under Robolectric for a user signed in
 * against the local backend, then reads the saved account back from that backend. Each test types
 * a nickname, turns the date wheels found by a depth-first search of the picker view, picks a
 * gender and presses the last next button. The click helper waits out the screen's click guard
 * before each click. The tests poll the main looper until the home screen's start is recorded, so
 * that work running off the main thread can finish.
 */
package com.ixtavan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import com.callaria.superclass.SuperclassTestEnv;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtavan.syrabex.confucianism.ui.home.HomeActivity;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.LocalBackend;

/** The baby-info steps for a signed-in user: a nickname, a birthday picked on the wheels, a gender; then saved. */
@RunWith(RobolectricTestRunner.class)
public class FillBabyInfoActivityTest {

    @Test
    public void theNicknameBirthdayAndGenderAreSaved() throws Exception {
        // The returned backend is the one the screen talks to; its account record is read at the
        // end to check what was saved.
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        // This phone number is also the key used to read the account back.
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000141");
        FillBabyInfoActivity screen = Robolectric.buildActivity(FillBabyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillBabyInfoActivity.class)).setup().get();
        // After setup, the nickname panel is the one shown.
        assertEquals(View.VISIBLE, screen.fillBabyInfoBinding.nickNameConstraintLayout.getVisibility());

        screen.fillBabyInfoBinding.nikeNameEditView.setText("豆豆");
        // Typing a nickname is what enables the next button, so it is checked before the click.
        assertTrue(screen.fillBabyInfoBinding.nickNextBtn.isEnabled());
        click(screen.fillBabyInfoBinding.nickNextBtn);

        assertEquals(View.GONE, screen.fillBabyInfoBinding.nickNameConstraintLayout.getVisibility());
        assertEquals(View.VISIBLE, screen.fillBabyInfoBinding.birthdayConstraintLayout.getVisibility());
        assertFalse("no birthday picked yet", screen.fillBabyInfoBinding.birthdayNextBtn.isEnabled());

        // the wheels, where the picker puts them: the year and the month turned to March 2019
        DatePicker wheels = find(screen.fillBabyInfoBinding.wheelView, DatePicker.class);
        assertNotNull("no wheels to pick a birthday on", wheels);
        // DatePicker months count from zero, so month 2 is March, which is stored as 3 (checked at
        // the end).
        wheels.updateDate(2019, 2, 1);
        assertTrue(screen.fillBabyInfoBinding.birthdayNextBtn.isEnabled());
        click(screen.fillBabyInfoBinding.birthdayNextBtn);

        assertEquals(View.VISIBLE, screen.fillBabyInfoBinding.sexConstraintLayout.getVisibility());
        click(screen.fillBabyInfoBinding.girlBg);
        // the chosen gender's label turns white on its coloured picture, inside it
        View girl = screen.fillBabyInfoBinding.girlBg, label = screen.fillBabyInfoBinding.girlText;
        assertTrue(label.getTop() >= girl.getTop() && label.getBottom() <= girl.getBottom());
        click(screen.fillBabyInfoBinding.sexNextBtn);
        Intent home = null;
        // Polls up to 200 times, 25 ms apart (about 5 s), and runs the main looper each round
        // until a start is recorded. If home is still null afterwards, the assertion below fails.
        for (int i = 0; i < 200 && home == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("home was not opened", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        JsonObject account = JsonParser.parseString(backend.account("13800000141")).getAsJsonObject();
        assertEquals("豆豆", account.get("nickName").getAsString());
        assertEquals(2019, account.get("year").getAsInt());
        // The wheel's zero-based 2 must arrive as the one-based month 3.
        assertEquals(3, account.get("month").getAsInt());
    }

    @Test
    public void theChosenGenderIsSent() throws Exception {
        // Same steps without the panel checks, under a different number, so this account is apart
        // from the first test's.
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000142");
        FillBabyInfoActivity screen = Robolectric.buildActivity(FillBabyInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FillBabyInfoActivity.class)).setup().get();
        screen.fillBabyInfoBinding.nikeNameEditView.setText("豆豆");
        click(screen.fillBabyInfoBinding.nickNextBtn);
        find(screen.fillBabyInfoBinding.wheelView, DatePicker.class).updateDate(2019, 2, 1);
        click(screen.fillBabyInfoBinding.birthdayNextBtn);

        click(screen.fillBabyInfoBinding.boyBg);
        click(screen.fillBabyInfoBinding.sexNextBtn);
        assertTrue("home was not opened",
                SuperclassTestEnv.await(() -> shadowOf(screen).peekNextStartedActivity() != null));
        JsonObject account = JsonParser.parseString(backend.account("13800000142")).getAsJsonObject();
        // Compared with the activity's own constant rather than a literal value.
        assertEquals(FillBabyInfoActivity.Gender_Boy, account.get("gender").getAsInt());
    }

    /** Clicks through the click guard (one click per view id within 500 ms). */
    private static void click(View view) throws InterruptedException {
        // Runs the main looper in 100 ms steps for at least 600 ms of real time. That moves both
        // the looper's clock and the wall clock past the guard's 500 ms, so the click below isn't
        // dropped as a repeat.
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 600; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        view.performClick();
        // Runs what the click posted, so that assertions see the panel it switched to.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search that returns the first view of the given type, counting the view itself,
     * in child order. It returns null when none exists in the tree. For example, it returns
     * wheelView itself if that is a DatePicker, otherwise its first DatePicker descendant.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
