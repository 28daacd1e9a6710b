/*
 * Opens the one-key login screen through its ARouter route and checks that, under Robolectric, it
 * starts SMS login with the preload flag false and finishes itself. The route's intent is taken
 * from the caller's started-activity record and replayed to build the real screen.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The one-key login screen, opened by its route: where the carrier's auth page can't be opened, it hands over to SMS login and closes. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Test
    public void withoutTheCarrierAuthPageItOpensSmsLoginAndCloses() throws Exception {
        // Only the setup done by this call is needed; the returned backend isn't used.
        SignedIn.backend(RuntimeEnvironment.getApplication());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(RouterPath.LOGIN_ACTIVITY).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        // Under Robolectric the route's start is only recorded, so its intent, with what the route
        // put in it, builds the screen below.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("SMS login was not opened", next);
        assertEquals(LoginPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The default is true, so this fails both when the extra is missing and when it is true.
        assertFalse(next.getBooleanExtra(LoginActivity.PRE_LOAD_PHONE_STATUS, true));
        assertTrue(screen.isFinishing());
    }
}
