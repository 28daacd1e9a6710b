package com.callaria.superclass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.user_security.R;
import com.ixtavan.syrabex.confucianism.activity.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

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
    public void aFirstStartAsksForConsentToThePrivacyTermsThenGoesOnToTheHome() throws Exception {
        // a first start: no one signed in (another test may have left a session)
        SignInUser.getInstance().setSessionId(null);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(env.app, SplashActivity.class)).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", consent);
        assertTrue(consent.isShowing());
        assertFalse(splash.isFinishing());
        while (shadowOf(env.app).getNextStartedActivity() != null) {
            // only the starts that the consent leads to count
        }

        press(consent, "同意");
        // then the minors' policy, asked on a first start too
        shadowOf(Looper.getMainLooper()).idle();
        Dialog teenager = ShadowDialog.getLatestDialog();
        assertNotSame(consent, teenager);
        press(teenager, splash.getString(R.string.teenager_dialog_right));

        // no guide stage in this app: on to the home, the splash closed
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(env.app).peekNextStartedActivity() != null));
        assertEquals(MainActivity.class.getName(), shadowOf(env.app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static void press(Dialog dialog, String label) {
        ArrayList<View> buttons = new ArrayList<>();
        dialog.getWindow().getDecorView().findViewsWithText(buttons, label, View.FIND_VIEWS_WITH_TEXT);
        buttons.removeIf(v -> !label.contentEquals(((TextView) v).getText()));
        buttons.get(0).performClick();
    }

    @Test
    public void aStartThatOnlyBringsTheAppToFrontClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(env.app, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        assertTrue(splash.isFinishing());
    }
}
