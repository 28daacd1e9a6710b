/*
 * Reaches the course enroll flow through the study2 service that ARouter finds, and checks the
 * activity started from a plain page. The first test gives a card whose course has hasSubList true
 * and expects ClassListActivity with a course_id. The second stubs the groupon jump answer and
 * waits for the web page. It checks both the URL the page gets and the request the backend saw.
 * Each env is closed in finally.
 */
package com.valdenix.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.activity.NoahWebViewV2Activity;
import com.callaria.superclass.router.service.IStudy2Service;
import com.valdenix.course.ui.activity.ClassListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The enroll service (/course/enroll) as the study page's free-course card reaches it through the study2 service: a
 * course with classes opens its class list; a plain course opens the page the backend's jump answer names.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseEnrollServiceImplTest {

    @Test
    public void studyCardOfACourseWithClassesOpensItsClassList() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            IStudy2Service study = (IStudy2Service) ARouter.getInstance().build("/study2/service").navigation(page);
            // One course with hasSubList true. The class list must get courseId c7, not clazzId
            // z7.
            study.courseCardToDetailPage(page, "{\"courseList\":[{\"courseId\":\"c7\",\"clazzId\":\"z7\",\"hasSubList\":true}]}");
            // No wait is used here: the Intent is read right after the call.
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(ClassListActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("c7", next.getStringExtra("course_id"));
        } finally {
            env.close();
        }
    }

    @Test
    public void plainStudyCardOpensTheDetailPageTheBackendNamesWithTheCardsDetailSource() throws Exception {
        // Jump answer of type 2 with a URL. The page opened must carry that URL with the card's
        // detail source appended.
        SuperclassTestEnv env = new SuperclassTestEnv("course/groupon/jump",
                "{\"action\":{\"type\":2,\"url\":\"https://m.example.com/detail?id=z8\"}}");
        // the detail jump's video statistics read the toggle service's flags
        try {
            env.useToggles("course", null);
            Activity page = Robolectric.buildActivity(Activity.class).setup().get();
            IStudy2Service study = (IStudy2Service) ARouter.getInstance().build("/study2/service").navigation(page);
            study.courseCardToDetailPage(page, "{\"courseSource\":{\"detail\":\"s_detail\",\"signup\":\"s_signup\"},"
                    + "\"courseList\":[{\"courseId\":\"c8\",\"clazzId\":\"z8\",\"courseType\":3}]}");
            // The page opens only after the backend answers the jump, so the started activity is
            // waited for.
            assertTrue(SuperclassTestEnv.await(() -> shadowOf(page).peekNextStartedActivity() != null));
            Intent web = shadowOf(page).getNextStartedActivity();
            assertEquals(NoahWebViewV2Activity.class.getName(), web.getComponent().getClassName());
            // the card's detail source goes to the page, its signup source doesn't
            assertEquals("https://m.example.com/detail?id=z8&source=s_detail", web.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
            // The jump request carries the course's clazzId z8 as course_id and its courseType 3
            // as course_type.
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/course/groupon/jump")
                    && r.contains("\"course_id\":\"z8\"") && r.contains("\"course_type\":3")));
        } finally {
            env.close();
        }
    }
}
