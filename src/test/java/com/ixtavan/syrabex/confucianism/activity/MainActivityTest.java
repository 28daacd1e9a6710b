package com.ixtavan.syrabex.confucianism.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import java.time.Duration;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.storage.v2.PrefsStorage;
import com.callaria.superclass.privacy.PrivacyPolicyManager;
import com.google.android.material.tabs.TabLayout;
import com.callaria.superclass.ui.dialog.ClassGuideDialog;
import com.valdenix.study2.ui.activity.ScanMultiActivity;
import com.valdenix.tab.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The main screen as the superclass splash's go2Home opens it (route /accessory/MainActivity, privacy and teenager terms agreed):
 * built and shown with its three default tabs, each title in the tab colours of strings tab_selected_color
 * and tab_unselected_color.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theSplashsRouteShowsTheTabsInTheirColours() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            MainActivity main = openAsTheSplashDoes(env);

            assertFalse(main.isFinishing());
            TabLayout tabs = main.findViewById(com.callaria.superclass.applaunch.R.id.home_tabbar);
            assertEquals(3, tabs.getTabCount());
            for (int i = 0; i < 3; i++) {
                TabLayout.Tab tab = tabs.getTabAt(i);
                TextView title = tab.getCustomView().findViewById(R.id.tab_title);
                assertEquals(Color.parseColor(tab.isSelected() ? "#FF5A5A" : "#999999"), title.getCurrentTextColor());
            }
        } finally {
            env.close();
        }
    }

    @Test
    public void theSearchBarsScanIconOpensTheScanner() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            // a device with a camera, its permission granted and its storage mounted (what the camera check asks)
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            shadowOf(env.app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA_ANY, true);
            shadowOf(env.app).grantPermissions(Manifest.permission.CAMERA);
            MainActivity main = openAsTheSplashDoes(env);
            // route /study2/multi
            Intent intent = tapTheSearchBarsRightIcon(main);
            assertEquals(ScanMultiActivity.class.getName(), intent.getComponent().getClassName());
        } finally {
            env.close();
        }
    }

    /** Taps the home search bar's right icon, seen and of some size, and gives the screen's start that follows. */
    public static Intent tapTheSearchBarsRightIcon(MainActivity main) {
        // the search bar's buttons ignore taps within 600 ms of the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View icon = main.findViewById(com.callaria.superclass.ui.R.id.gtui_search_bar)
                .findViewById(com.callaria.superclass.ui.R.id.right_button);
        assertTrue(SuperclassTestEnv.seen(icon));
        icon.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The class guide as its dialog task shows it on the main screen: a full-width sheet at the bottom; its guide tab,
     * tapped, opens the study tab.
     */
    @Test
    public void theClassGuideSitsFullWidthAtTheBottomAndItsTabOpensTheStudyTab() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            MainActivity main = openAsTheSplashDoes(env);
            TabLayout tabs = main.findViewById(com.callaria.superclass.applaunch.R.id.home_tabbar);
            ClassGuideDialog.Companion.show(main.getSupportFragmentManager());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

            DialogFragment guide = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("ClassGuide");
            Window window = guide.requireDialog().getWindow();
            assertEquals(Gravity.BOTTOM, window.getAttributes().gravity & Gravity.VERTICAL_GRAVITY_MASK);
            assertEquals(main.getWindow().getDecorView().getWidth(), window.getDecorView().getWidth());
            View tab = guide.requireView().findViewById(com.callaria.superclass.applaunch.R.id.iv_class_guide_tab);
            assertTrue(tab.getWidth() > 0 && tab.getHeight() > 0);

            assertFalse(tabs.getTabAt(1).isSelected());
            tab.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(tabs.getTabAt(1).isSelected());
        } finally {
            env.close();
        }
    }

    /** The main screen as the splash's go2Home opens it, the privacy and teenager terms agreed. */
    public static MainActivity openAsTheSplashDoes(SuperclassTestEnv env) {
        PrefsStorage consent = new PrefsStorage(env.app, PrivacyPolicyManager.SP_NAME);
        consent.putBoolean("privacy_policy_status", true);
        consent.putBoolean("teenager_allow", true);
        Activity splash = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/accessory/MainActivity").greenChannel().navigation(splash);
        Intent started = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, started).setup().get();
    }
}
