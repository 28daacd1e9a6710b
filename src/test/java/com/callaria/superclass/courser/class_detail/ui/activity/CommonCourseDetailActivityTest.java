/*
 * Runs the common course check with a stubbed jump answer of type 1 and a stubbed detail, and
 * expects the check to start the common detail activity. It then builds that activity from the
 * captured intent and waits for the detail's introduction to be shown.
 */
package com.callaria.superclass.courser.class_detail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.homepage.util.CourseCheckUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommonCourseDetailActivityTest {

    @Test
    public void theCommonDetailLoadsTheCourseTheJumpCheckPassed() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(
                "course/groupon/jump", "{\"action\":{\"type\":1}}",
                "course/v7/detail", "{\"course_id\":\"C8\",\"course_type\":2,\"title\":\"秋季英语班\","
                        + "\"introduction\":\"自然拼读入门\"}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseCheckUtil.checkAndJumpCommonCourseDetail(caller, "C8", 2, 3, null, false, null, null);
            // The check starts the page only after its request is answered, so the test waits on
            // the started intents. Peeking leaves the intent for getNextStartedActivity to take.
            SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            assertEquals(CommonCourseDetailActivity.class.getName(), intent.getComponent().getClassName());

            CommonCourseDetailActivity page = Robolectric.buildActivity(CommonCourseDetailActivity.class, intent).setup().get();
            TextView intro = page.findViewById(R.id.classcoursedetailactivity_introduction);
            // The wait's result is not asserted here; if the text never fills, the equality below
            // reports the mismatch.
            SuperclassTestEnv.await(() -> intro.getText().length() > 0);

            assertEquals("自然拼读入门", intro.getText().toString());
        } finally {
            env.close();
        }
    }
}
