package com.callaria.superclass.courser.class_detail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
public class NewClassCourseDetailActivityTest {

    @Test
    public void aNativeCourseOpensTheDetailAndShowsItsIntroduction() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv(
                "course/groupon/jump", "{\"action\":{\"type\":1}}",
                "course/v7/detail", "{\"course_id\":\"C7\",\"course_type\":2,\"title\":\"暑期数学班\","
                        + "\"introduction\":\"十讲学完分数\",\"lecture_desc\":\"10讲\"}");
        try {
            // As the course lists open a course: the server's jump answer decides the native page (type 1).
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            CourseCheckUtil.checkAndJumpCourseDetail(caller, "C7", 2, 3, null, false, null, null, "home");
            SuperclassTestEnv.await(() -> shadowOf(caller).peekNextStartedActivity() != null);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            assertEquals(NewClassCourseDetailActivity.class.getName(), intent.getComponent().getClassName());

            NewClassCourseDetailActivity page = Robolectric.buildActivity(NewClassCourseDetailActivity.class, intent).setup().get();
            TextView intro = page.findViewById(R.id.classcoursedetailactivity_introduction);
            SuperclassTestEnv.await(() -> intro.getText().length() > 0);

            assertEquals("十讲学完分数", intro.getText().toString());
            assertEquals("共10讲", ((TextView) page.findViewById(R.id.discoveritemview_lecture_desc)).getText().toString());
            String title = ((TextView) page.findViewById(R.id.classcoursedetailactivity_title)).getText().toString();
            assertTrue(title, title.contains("暑期数学班"));
        } finally {
            env.close();
        }
    }
}
