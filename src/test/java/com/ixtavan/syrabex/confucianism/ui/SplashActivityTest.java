/*
 * Robolectric tests of the splash screen's two start-up paths, split by the stored consent flag.
 * The open helper seeds the local backend's check answer and the consent flag in the user MMKV
 * store. It then routes to the splash screen through ARouter from a plain caller activity and
 * builds the screen from the intent the router started. With consent, the test polls the config
 * store until the backend's switches land there. Without consent, it finds the one refuse control
 * in the dialog and clicks it. State passes through the MMKV stores and BackendEnv, so each test
 * writes its preset values before calling open.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.common_library.app.BackendEnv;
import com.ixtavan.common_library.mmkv.MMKVManager;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import backend.LocalBackend;

/** The first splash screen, opened by its route /splash/SplashActivity. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * Builds a created, started and resumed SplashActivity from the routed intent, with the given
     * consent flag already stored.
     */
    private static SplashActivity open(boolean consented) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalBackend backend = SignedIn.backend(app);
        // The check answer carries switchFlag 1, newUserRegister true, logReportFlag true and a
        // one-item notJumpToMarket list; the consent test compares each of these with what the
        // screen stores.
        backend.store("/api/feihua/v1/iphone/check", "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"switchFlag\":1,"
                + "\"newUserRegister\":true,\"logReportFlag\":true,\"notJumpToMarket\":[\"PAD-1\"]}}");
        MMKVManager.INSTANCE.getUserMMKV().encode("private_protocol", consented);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Given a caller Activity, ARouter starts the target from that caller, so Robolectric
        // records the intent on the caller's shadow instead of launching the screen.
        ARouter.getInstance().build(RouterPath.SPLASH_ACTIVITY).navigation(caller);
        // Runs any navigation work posted to the main thread before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the shadow's queue; null means the route
        // started nothing, and the next assertion catches that.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(SplashActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
    }

    /**
     * Calls check at most 200 times, sleeping 25 ms and idling the main looper after each null
     * result, so it waits about 5 s at worst. It returns the first non-null value, or null when
     * time runs out, and callers assert on that.
     */
    private static <T> T await(Callable<T> check) throws Exception {
        T value = null;
        // The bound is tested before the call, so check runs exactly 200 times when it never
        // succeeds; the assignment keeps the latest result.
        for (int i = 0; i < 200 && (value = check.call()) == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return value;
    }

    @Test
    public void afterConsentStoresTheBackendsAuditSwitches() throws Exception {
        // Presetting false and 0 means a later true and 1 can only come from the screen storing
        // the backend's answer.
        MMKVManager.INSTANCE.getConfigMMKV().encode("new_user_register", false);
        BackendEnv.Companion.setISSH(0);
        open(true);

        assertNotNull("the audit answer was not stored",
                await(() -> MMKVManager.INSTANCE.getConfigMMKV().decodeBool("new_user_register") ? true : null));
        // switchFlag 1 in the stored answer shows up as ISSH 1.
        assertEquals(1, BackendEnv.Companion.getISSH());
        assertTrue(MMKVManager.INSTANCE.getConfigMMKV().decodeBool("need_report_log"));
        // The notJumpToMarket entry is stored under market_list.
        assertTrue(MMKVManager.INSTANCE.getConfigMMKV().decodeStringSet("market_list").contains("PAD-1"));
    }

    @Test
    public void withoutConsentAsksFirstAndClosesWhenRefused() throws Exception {
        SplashActivity screen = open(false);
        shadowOf(Looper.getMainLooper()).idle();
        // the app's dialogs are views laid over the screen's content
        ArrayList<View> refuse = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(refuse, "不同意", View.FIND_VIEWS_WITH_TEXT);
        // findViewsWithText matches any view whose text contains the label, ignoring case, so the
        // list is narrowed to exact matches; the cast expects every match to be a TextView.
        refuse.removeIf(v -> !"不同意".contentEquals(((android.widget.TextView) v).getText()));
        assertEquals(1, refuse.size());
        assertFalse(screen.isFinishing());

        refuse.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.isFinishing());
        // After the refusal, the stored consent flag reads false.
        assertFalse(MMKVManager.INSTANCE.getUserMMKV().decodeBool("private_protocol"));
    }
}
