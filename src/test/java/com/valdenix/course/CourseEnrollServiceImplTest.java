package com.valdenix.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.router.service.IStudy2Service;
import com.valdenix.course.ui.activity.ClassListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The enroll service (/course/enroll) as the study page's free-course card reaches it through the study2 service. */
@RunWith(RobolectricTestRunner.class)
public class CourseEnrollServiceImplTest {

    @Test
    public void studyCardOfACourseWithClassesOpensItsClassList() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            IStudy2Service study = (IStudy2Service) ARouter.getInstance().build("/study2/service").navigation(page);
            study.courseCardToDetailPage(page, "{\"courseList\":[{\"courseId\":\"c7\",\"clazzId\":\"z7\",\"hasSubList\":true}]}");
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(ClassListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("c7", next.getStringExtra("course_id"));
        } finally {
            env.close();
        }
    }
}
