package com.callaria.superclass.live.classroomtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.router.path.ActivityPath;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveExamActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theRouteOpensTheLessonsExams() throws Exception {
        env = new SuperclassTestEnv();
        Activity lesson = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build(ActivityPath.LIVE_EXAM).withString("live_exam_clazz_number", "L-7").navigation(lesson);

        Intent screen = shadowOf(lesson).getNextStartedActivity();
        assertEquals(LiveExamActivity.class.getName(), screen.getComponent().getClassName());
        LiveExamActivity exams = Robolectric.buildActivity(LiveExamActivity.class, screen).setup().get();
        assertFalse(exams.isFinishing());
        // the exam list of the lesson is asked of the backend
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/clazzTest/v1/get"))));
    }
}
