/*
 * Opens the nickname screen by route for a signed-in user and presses next twice. The first press,
 * with no nickname, must only show the empty-nickname toast. The second, with one, must save it
 * and open home. The saved values are read back from the local backend and from the local user
 * info. The save is waited for by polling the main looper.
 */
package com.ixtavan.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.syrabex.confucianism.ui.home.HomeActivity;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.LocalBackend;

/** The nickname-and-birthday screen, opened by its route for a signed-in user: a nickname is required; then it saves and goes home. */
@RunWith(RobolectricTestRunner.class)
public class SelectLevelActivityTest {

    @Test
    public void needsANicknameThenSavesItAndGoesHome() throws Exception {
        // The number is also the key the account is read back by.
        String phone = "13800000091";
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        // The account read at the end belongs to the number signed in here.
        SignedIn.user(RuntimeEnvironment.getApplication(), phone);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(RouterPath.SELECT_LEVEL_ACTIVITY).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        SelectLevelActivity screen = Robolectric.buildActivity(SelectLevelActivity.class, intent).setup().get();

        // First press, with the nickname field still empty.
        screen.findViewById(R.id.nextBtnLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The toast's text sits in the custom view's tv_prompt.
        assertEquals(screen.getString(R.string.nickname_empty_tip),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.ixtavan.common_library.R.id.tv_prompt)).getText().toString());
        // The empty nickname stops the screen before it starts anything.
        assertNull(shadowOf(screen).getNextStartedActivity());

        ((EditText) screen.findViewById(R.id.nikeNameEditView)).setText("豆豆");
        // past the click guard (a second click of the same view within 500 ms is dropped)
        for (long start = System.currentTimeMillis(); System.currentTimeMillis() - start < 600; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Second press of the same view; the wait above keeps the guard from dropping it.
        screen.findViewById(R.id.nextBtnLayout).performClick();
        Intent home = null;
        // Polls up to 200 times, 25 ms apart (about 5 s), running the main looper until a start is
        // recorded.
        for (int i = 0; i < 200 && home == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
            home = shadowOf(screen).getNextStartedActivity();
        }
        assertNotNull("home was not opened", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        JsonObject account = JsonParser.parseString(backend.account(phone)).getAsJsonObject();
        assertEquals("豆豆", account.get("nickName").getAsString());
        // No level was touched, so the saved level is 1.
        assertEquals(1, account.get("userLevel").getAsInt());
        // The local user info gets the new nickname as well as the backend.
        assertEquals("豆豆", UserConstants.Companion.getUserInfo().getNickName());
    }
}
