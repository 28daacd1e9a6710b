/*
 * Drives the class filter the way the class-change screen launches it. The backend serves four
 * answers: filter defaults, an empty sub-filter, one class and an exam check with an empty exam
 * number. Once the result list fills, tapping its row at position 1 must finish the screen with
 * RESULT_OK. The result intent must carry the course id of the listed class.
 */
package com.callaria.superclass.order.adjust.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.order.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CourseClassFilterActivityTest {

    /**
     * Built by the test itself rather than in a setup method; stop closes it after each test.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theChosenClassNeedsNoExamSoItsCourseGoesBack() throws Exception {
        env = new SuperclassTestEnv(
                "course/transfer/clazz/list/filter", "{\"code\":0,\"msg\":\"\",\"data\":{\"defaultGrade\":3,"
                        + "\"defaultGradeName\":\"三年级\",\"defaultSubject\":2,\"defaultSubjectName\":\"数学\"}}",
                "course/transfer/clazz/list/subFilter", "{\"code\":0,\"msg\":\"\",\"data\":{\"weekTimeList\":[]}}",
                "course/transfer/clazz/list", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzList\":["
                        + "{\"clazzId\":\"Z-2\",\"courseId\":\"K-2\",\"courseDate\":\"周六\",\"courseTime\":\"9:00\"}]}}",
                "api/order/judgeIsNeedExamBeforeChangeClazz", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"\"}}");
        // As ExChangedCourseActivity opens it to pick the class to change to.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only launches through the caller, so the intent taken next holds exactly the
        // extras start puts in, and the screen is built from it.
        CourseClassFilterActivity.start(caller, 1, "O-1", "Z-1", 5);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertNotNull(intent);
        CourseClassFilterActivity screen = Robolectric.buildActivity(CourseClassFilterActivity.class, intent).setup().get();

        ListView list = screen.findViewById(R.id.list_view_result);
        // At least two rows must exist because position 1 is tapped next, even though only one
        // class is served.
        assertTrue(SuperclassTestEnv.await(() -> list.getCount() > 1));
        list.performItemClick(null, 1, 1);
        ShadowActivity shadow = shadowOf(screen);
        // Finishing comes after the exam check's answer, so it is waited for instead of asserted
        // at once.
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // K-2 is the served courseId of class Z-2, not its clazzId: the result carries the course.
        assertEquals("K-2", CourseClassFilterActivity.getSelectedCourseId(shadow.getResultIntent()));
    }
}
