package com.callaria.superclass.order.adjust.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExChangedCourseActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void onceThePreviewHasTheOriginalClassTheClassFilterOpensForIt() throws Exception {
        env = new SuperclassTestEnv("transfer/preview", "{\"code\":0,\"msg\":\"\",\"data\":{\"originClazz\":"
                + "{\"courseId\":\"K-1\",\"title\":\"数学思维\",\"teacherName\":\"李老师\"}}}");
        // As the order detail opens it for a class change (order type 0, transfer type 1).
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExChangedCourseActivity.start(caller, "O-1", "PAY-1", 0, 1, 2);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        ExChangedCourseActivity screen = Robolectric.buildActivity(ExChangedCourseActivity.class, intent).setup().get();
        SuperclassTestEnv.await(() -> false);

        screen.findViewById(R.id.changed_course_course_select).performClick();
        Intent filter = shadowOf(screen).getNextStartedActivity();
        assertNotNull(filter);
        assertEquals(CourseClassFilterActivity.class.getName(), filter.getComponent().getClassName());
        assertEquals("O-1", filter.getStringExtra("EXTRA_ORDER_NUMBER"));
        assertEquals("K-1", filter.getStringExtra("EXTRA_CLASS_NUMBER"));
        assertTrue(!screen.isFinishing());
    }
}
