package com.ixtavan.syrabex.confucianism.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.arouter.RouterPath;
import com.ixtavan.network.http.respone.LoginOutEvent;
import com.ixtavan.user.SignedIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home screen, opened by the home route for a signed-in user; a logout closes it. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void opensForTheUserAndClosesOnLogout() throws Exception {
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000111");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build(RouterPath.INSTANCE.getHomePath()).navigation(caller);
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(HomeActivity.class.getName(), intent.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());
        // its tabs: study, expansion, mine
        ViewPager2 pages = home.findViewById(R.id.viewpager);
        assertEquals(3, pages.getAdapter().getItemCount());
        assertEquals(0, pages.getCurrentItem());

        EventBus.getDefault().post(new LoginOutEvent());
        assertTrue(home.isFinishing());
    }
}
