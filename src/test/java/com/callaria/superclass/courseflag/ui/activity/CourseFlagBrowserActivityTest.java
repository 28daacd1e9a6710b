/*
 * Covers the flag gallery's two entries. launch builds an intent from a flag list and a position,
 * which the activity reads to show its counter and the tapped flag's mark time. An intent without
 * the list makes the activity finish at once.
 */
package com.callaria.superclass.courseflag.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.courseflag.bean.CourseFlagData;
import com.callaria.superclass.study.R;

import com.callaria.superclass.SuperclassTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseFlagBrowserActivityTest {

    @Test
    public void theFlagListOpensTheGalleryAtTheTappedFlag() throws Exception {
        List<CourseFlagData.CourseFlag> flags = new ArrayList<>();
        // Mark times are seconds held as strings: the second flag's 125 seconds is 2 minutes 5
        // seconds, which the page shows as 02:05.
        for (String mark : new String[]{"30", "125", "3725"}) {
            CourseFlagData.CourseFlag flag = new CourseFlagData.CourseFlag();
            flag.setMarkTime(mark);
            flag.setImgUrl("http://localhost/flag" + mark + ".png");
            flags.add(flag);
        }
        // As CourseFlagListActivity opens it for the second flag of a lesson.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Position 1 is zero-based, which is why the counter reads 2/3. The intent is taken from
        // the caller's started activities, and the test builds the activity from it itself.
        CourseFlagBrowserActivity.launch(caller, flags, 1, 2, 0, false, "CL1");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        CourseFlagBrowserActivity page = Robolectric.buildActivity(CourseFlagBrowserActivity.class, intent).setup().get();

        assertEquals("2/3", ((TextView) page.findViewById(R.id.tv_size)).getText().toString());
        assertEquals("02:05", ((TextView) page.findViewById(R.id.tv_duration)).getText().toString());
        // the three pictures' loads answer (no server here: each fails, with its toast) before the test ends, so no
        // answer reaches a later test's start
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.shownToastCount() == 3));
    }

    @Test
    public void withoutAFlagListTheGalleryCloses() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Only POSITION is set, so the missing flag list is what sends the activity to finish
        // during setup.
        Intent intent = new Intent(caller, CourseFlagBrowserActivity.class).putExtra("POSITION", 0);

        assertTrue(Robolectric.buildActivity(CourseFlagBrowserActivity.class, intent).setup().get().isFinishing());
    }
}
