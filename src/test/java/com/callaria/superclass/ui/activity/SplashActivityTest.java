package com.callaria.superclass.ui.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
    public void aFirstStartAsksForConsentToThePrivacyTerms() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(env.app, SplashActivity.class)).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertNotNull("no privacy dialog", consent);
        assertTrue(consent.isShowing());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void aStartThatOnlyBringsTheAppToFrontClosesTheSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, new Intent(env.app, SplashActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)).setup().get();
        assertTrue(splash.isFinishing());
    }
}
