/*
 * Drives the standard level screen against the local backend in three cases. With a level stored,
 * the pager opens on it, and the chosen level is saved before the home screen starts. With no
 * level known, it opens on the first level and saves that one. When drawn natively, the first
 * tab's label must fit whole on its picture and stand out from it. The shared LEVELS answer is
 * also used by LanLevelActivityTest.
 */
package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.home.HomeActivity;
import com.ixtavan.user.SignedIn;
import com.ixtavan.user.UserConstants;
import com.ixtavan.user.UserRightInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import backend.LocalBackend;

/**
 * The level choice, opened by the intent its route /ui/SelectLevelActivity gives (the group's table can't join yet):
 * the levels come from the backend, the child's current one (stored when the baby info was filled in) named; the chosen
 * level is switched and the home screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class LevelActivityTest {

    /**
     * Three levels with courseLevel 0, 1 and 2 at pager positions 0, 1 and 2, so a tab index
     * equals the level saved for it; curCourseLevel is 0 here, yet the first test opens on
     * position 1, so the stored level decides the starting page.
     */
    static final String LEVELS = "{\"code\":\"0\",\"msg\":\"\",\"data\":{\"curCourseLevel\":0,\"courseLevelList\":["
            + "{\"id\":1,\"courseLevel\":0,\"courseLevelName\":\"启蒙\"},{\"id\":2,\"courseLevel\":1,\"courseLevelName\":\"入门\"},"
            + "{\"id\":3,\"courseLevel\":2,\"courseLevelName\":\"进阶\"}]}}";

    @Test
    public void switchesToTheChosenLevelAndGoesHome() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000156");
        backend.store("/api/feihua/v2/course/level/thinkList", LEVELS);
        // as EditBobyInfoNikeActivity stores the level editUserInfo answered
        UserConstants.Companion.setUserLevel(1);
        LevelActivity screen = Robolectric.buildActivity(LevelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class)).setup().get();
        ViewPager pages = screen.findViewById(R.id.levelViewPager);
        ParentsPrepareActivityTest.await(() -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getCount());
        // Position 1 follows from setUserLevel(1) above, not from curCourseLevel, which is 0 in
        // LEVELS.
        assertEquals(1, pages.getCurrentItem());
        assertEquals(screen.getString(R.string.level_subtitle, "入门"), ((TextView) screen.findViewById(R.id.levelSubTitle)).getText().toString());
        TextView next = screen.findViewById(R.id.nextBtn);
        // The button's text is also the assert message, so a failure shows what it actually read.
        assertTrue(next.getText().toString(), next.getText().toString().contains("入门"));

        ((TabLayout) screen.findViewById(R.id.levelTabLayout)).getTabAt(2).select();
        // Selecting a tab moves the pager to the same position, and the button's text follows it
        // to the new level's name.
        assertEquals(2, pages.getCurrentItem());
        assertTrue(next.getText().toString(), next.getText().toString().contains("进阶"));
        screen.findViewById(R.id.nextBtn).performClick();
        // the home start is posted to the main thread (ARouter, off it) just before the screen finishes
        ParentsPrepareActivityTest.await(() -> screen.isFinishing()
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // Tab 2 holds courseLevel 2, so that is the value the account must now carry.
        assertTrue(backend.account("13800000156").contains("\"userLevel\":2"));
        // getNextStartedActivity takes the intent that peekNextStartedActivity only looked at
        // during the wait above.
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void withNoLevelKnownNextSwitchesToTheShownFirstLevel() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000971");
        backend.store("/api/feihua/v2/course/level/thinkList", LEVELS);
        // a home style that skips the level request, and no level stored yet
        UserConstants.Companion.setUserRightInfo(new UserRightInfo(true, 1, true, -1));
        UserConstants.Companion.setUserLevel(-1);
        try {
            LevelActivity screen = Robolectric.buildActivity(LevelActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class)).setup().get();
            ViewPager pages = screen.findViewById(R.id.levelViewPager);
            ParentsPrepareActivityTest.await(() -> pages.getAdapter() != null);
            // With no level known the pager stays on the first page, whose courseLevel is 0, and
            // that is the level next must save.
            assertEquals(0, pages.getCurrentItem());
            screen.findViewById(R.id.nextBtn).performClick();
            ParentsPrepareActivityTest.await(screen::isFinishing);
            // The account text is the assert message, so a failure shows what was saved.
            assertTrue(backend.account("13800000971"), backend.account("13800000971").contains("\"userLevel\":0"));
        } finally {
            UserConstants.Companion.setUserRightInfo(new UserRightInfo());
        }
    }

    /**
     * The selected tab's label sits on its picture, drawn behind the whole of it in a colour it stands out from, and
     * reads whole (a level's name longer than the others' was cut: the tabs shared the row's width evenly).
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSelectedTabsLabelSitsOnItsPicture() throws Exception {
        // Only the first level gets a name longer than the other two, so it is the label whose
        // width is tested below.
        SignedIn.backend(RuntimeEnvironment.getApplication()).store("/api/feihua/v2/course/level/thinkList", LEVELS.replace("启蒙", "小萌新"));
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000157");
        // Level 0 opens the pager on the first tab, the one inspected below.
        UserConstants.Companion.setUserLevel(0);
        LevelActivity screen = Robolectric.buildActivity(LevelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LevelActivity.class)).setup().get();
        ParentsPrepareActivityTest.await(() -> ((ViewPager) screen.findViewById(R.id.levelViewPager)).getAdapter() != null);
        // Idling runs the posted layout work so that the tab's views have positions and a text
        // layout to measure.
        shadowOf(Looper.getMainLooper()).idle();

        View tab = ((TabLayout) screen.findViewById(R.id.levelTabLayout)).getTabAt(0).getCustomView();
        ImageView picture = tab.findViewById(R.id.levelTabImg);
        TextView label = tab.findViewById(R.id.levelTabTv);
        // getLineEnd(0) is where the first line of the label's layout ends, so the substring
        // equals the whole name only if it fits on one line.
        assertEquals("小萌新", label.getText().toString().substring(0, label.getLayout().getLineEnd(0)));
        // The drawable's bounds, mapped through the image matrix and then offset by the picture's
        // position, give the area actually drawn, in the same coordinates as the label's own left,
        // top, right and bottom.
        RectF drawn = new RectF(picture.getDrawable().getBounds());
        picture.getImageMatrix().mapRect(drawn);
        drawn.offset(picture.getLeft(), picture.getTop());
        assertTrue(drawn.toString(), drawn.contains(label.getLeft(), label.getTop(), label.getRight(), label.getBottom()));
        // The bitmap's top-left pixel is taken as the colour behind the label, and 3 is the lowest
        // contrast ratio the label's text colour may have against it.
        int behind = ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0);
        assertTrue(ColorUtils.calculateContrast(label.getCurrentTextColor(), behind) >= 3);
    }
}
