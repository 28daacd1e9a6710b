package com.ixtavan.syrabex.confucianism.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.user.SignedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.LocalBackend;

/**
 * The pad's level choice, opened by the intent its route /ui/LanSelectLevelActivity gives (the group's table can't join
 * yet): the same levels from the backend, in the pad's text sizes once it is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LanLevelActivityTest {

    @Test
    public void showsTheLevelsInThePadsSizes() throws Exception {
        LocalBackend backend = SignedIn.backend(RuntimeEnvironment.getApplication());
        SignedIn.user(RuntimeEnvironment.getApplication(), "13800000157");
        backend.store("/api/feihua/v2/course/level/thinkList", LevelActivityTest.LEVELS);
        LanLevelActivity screen = Robolectric.buildActivity(LanLevelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), LanLevelActivity.class)).setup().get();
        ViewPager pages = screen.findViewById(R.id.levelViewPager);
        ParentsPrepareActivityTest.await(() -> pages.getAdapter() != null);
        assertEquals(3, pages.getAdapter().getCount());
        TextView title = screen.findViewById(R.id.levelTitle);
        float sp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, screen.getResources().getDisplayMetrics());
        assertEquals(20 * sp, title.getTextSize(), 0.01);
        assertEquals(13 * sp, ((TextView) screen.findViewById(R.id.levelSubTitle)).getTextSize(), 0.01);
    }
}
