package com.callaria.superclass.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.account.LoginActivity;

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
    public void aFirstStartAsksForConsentToThePrivacyTermsThenGoesOnToSignIn() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(env.app, SplashActivity.class)).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", consent);
        assertTrue(consent.isShowing());
        assertFalse(splash.isFinishing());

        ArrayList<View> agree = new ArrayList<>();
        consent.getWindow().getDecorView().findViewsWithText(agree, "同意", View.FIND_VIEWS_WITH_TEXT);
        agree.removeIf(v -> !"同意".contentEquals(((TextView) v).getText()));
        agree.get(0).performClick();

        // not signed in, the guide not done: on to the login
        assertTrue(SuperclassTestEnv.await(() -> shadowOf(env.app).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(env.app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aStartThatOnlyBringsTheAppToFrontClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(env.app, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        assertTrue(splash.isFinishing());
    }
}
