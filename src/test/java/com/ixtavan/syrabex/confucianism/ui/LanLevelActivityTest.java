/*
 * Checks the pad's level screen from end to end. The local backend is given a level list, the
 * screen is reached through ARouter from a plain caller activity, and the screen is built from the
 * intent that was captured. The test checks the pager and the text sizes, then picks a tab and
 * confirms that the account holds the saved level.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayout;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * The pad's level choice, opened by its route /ui/LanSelectLevelActivity: the backend's levels, in the pad's text sizes
 * once it is shown; the level picked is saved to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class LanLevelActivityTest {

    @Test
    public void showsTheLevelsInThePadsSizesAndSavesThePickedOne() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000157");
        // LEVELS from LevelActivityTest holds three levels, which is where the page count of 3
        // below comes from.
        backend.store("/api/feihua/v2/course/level/thinkList", LevelActivityTest.LEVELS);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating from a real Activity records the started intent on that caller's shadow, not
        // on the application's, so it is read back from the caller.
        ARouter.getInstance().build("/ui/LanSelectLevelActivity").navigation(caller);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(LanLevelActivity.class.getName(), intent.getComponent().getClassName());
        LanLevelActivity screen = Robolectric.buildActivity(LanLevelActivity.class, intent).setup().get();
        ViewPager pages = screen.findViewById(R.id.levelViewPager);
        // The pager gets its adapter only once the level list has arrived, so the test polls for
        // it with await instead of checking at once.
        ParentsPrepareActivityTest.await(() -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getCount());
        TextView title = screen.findViewById(R.id.levelTitle);
        // One sp in pixels under the test's display metrics; times 20 and times 13 it gives the
        // pixel sizes the title and subtitle must have, compared within 0.01.
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, screen.getResources().getDisplayMetrics());
        assertEquals(20 * sp, title.getTextSize(), 0.01);
        assertEquals(13 * sp, ((TextView) screen.findViewById(R.id.levelSubTitle)).getTextSize(), 0.01);

        ((TabLayout) screen.findViewById(R.id.levelTabLayout)).getTabAt(1).select();
        // Tab 1 is the second level, whose courseLevel in LEVELS is 1, so the account must end up
        // with userLevel 1; await waits for the screen to finish after the click.
        screen.findViewById(R.id.nextBtn).performClick();
        ParentsPrepareActivityTest.await(screen::isFinishing);
        assertTrue(backend.account("13800000157").contains("\"userLevel\":1"));
    }
}
