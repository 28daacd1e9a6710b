/*
 * Checks the lesson detail page: launching it by its route is redirected to the React Native
 * course detail, and the native page, built from an intent with the route's extras, fills its
 * title, date, report row and sign row from the stubbed lesson detail answer. Each test stubs
 * studyCenter/v1/user/clazz/lesson/detail, the third also the material status path; each builds
 * the page, polls until the state it checks appears, and closes the environment in finally.
 */
package com.callaria.superclass.coursesectiondetail.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.RNMainActivity;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.CodeErrorView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CourseSectionDetailActivityTest {

    @Test
    public void theLessonShowsFromTheLessonDetail() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/user/clazz/lesson/detail", "{\"code\":0,\"data\":{"
                + "\"lessonBaseVO\":{\"clazzLessonName\":\"第三讲 分数\",\"clazzLessonTagDesc\":\"直播\",\"timeWeekInternalDesc\":\"周三 19:00-20:30\"}}}");
        try {
            // As a lesson row of the course section list opens it (CourseSectionDetailActivity.launch: route
            // /bought_courser/CourseSectionDetailActivity with the class and lesson numbers): CourseListInterceptor
            // sends the route on to the React Native course detail.
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // launch starts an activity from caller; the intent read next is what the caller
            // recorded as started, and it names the React Native activity.
            CourseSectionDetailActivity.launch(caller, "C1", "CL3");
            Intent react = shadowOf(caller).getNextStartedActivity();
            assertEquals(RNMainActivity.class.getName(), react.getComponent().getClassName());
            // The React Native intent carries the screen name and the two numbers under
            // clazzNumber and clazzLessonNumber.
            assertEquals("StudyCenterCourseDetail", react.getStringExtra("targetName"));
            assertEquals("C1", react.getStringExtra("clazzNumber"));
            assertEquals("CL3", react.getStringExtra("clazzLessonNumber"));
            // the native detail, with the route's extras
            Intent intent = new Intent(caller, CourseSectionDetailActivity.class).putExtra("COURSE_ID", "C1")
                    .putExtra("CLAZZ_NUMBER", "C1").putExtra("LECTURE_ID", "CL3");
            CourseSectionDetailActivity page = Robolectric.buildActivity(CourseSectionDetailActivity.class, intent).setup().get();
            CodeErrorView state = page.findViewById(R.id.section_error_view);
            // Polled until the error view reports Finish, by which point the answer has been
            // applied.
            assertTrue(SuperclassTestEnv.await(() -> state.getErrorType() == BaseErrorView.ErrorType.Finish));
            // The title is the tag text and the lesson name joined by a space; the date line is
            // timeWeekInternalDesc as sent.
            assertEquals("直播 第三讲 分数", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
            assertEquals("周三 19:00-20:30", ((TextView) page.findViewById(R.id.tv_date)).getText().toString());
            // The lesson number returned is the LECTURE_ID extra, CL3.
            assertEquals("CL3", page.getClazzLessonNumber());
        } finally {
            env.close();
        }
    }

    @Test
    public void aPassedReportWithoutAVersionShowsPassed() throws Exception {
        // Unlike the first test, the lesson base and the report are nested under userLessonAmsVO,
        // and the page reads them from there for this answer.
        SuperclassTestEnv env = new SuperclassTestEnv("studyCenter/v1/user/clazz/lesson/detail", "{\"code\":0,\"data\":{"
                + "\"userLessonAmsVO\":{\"lessonBaseVO\":{\"clazzLessonName\":\"第三讲 分数\"},\"lessonReportVO\":{\"reportStatus\":1}}}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            Intent intent = new Intent(caller, CourseSectionDetailActivity.class).putExtra("COURSE_ID", "C1")
                    .putExtra("CLAZZ_NUMBER", "C1").putExtra("LECTURE_ID", "CL3");
            CourseSectionDetailActivity page = Robolectric.buildActivity(CourseSectionDetailActivity.class, intent).setup().get();
            CodeErrorView state = page.findViewById(R.id.section_error_view);
            assertTrue(SuperclassTestEnv.await(() -> state.getErrorType() == BaseErrorView.ErrorType.Finish));
            // a generated report (status 1) whose version part is missing reads as passed
            TextView report = page.findViewById(R.id.report_item).findViewById(R.id.tv_right);
            // Compared with the emend_already_pass string resource, so the check follows the
            // resource rather than a literal.
            assertEquals(page.getString(R.string.emend_already_pass), report.getText().toString());
        } finally {
            env.close();
        }
    }

    @Test
    public void aLessonWithMarksButNoCoursewareShowsItsMarks() throws Exception {
        // Two stubbed paths: the detail with showLessonMark true, and the material status whose
        // markView has status 0 and size 2.
        SuperclassTestEnv env = new SuperclassTestEnv(
                "studyCenter/v1/user/clazz/lesson/detail", "{\"code\":0,\"data\":{"
                        + "\"lessonBaseVO\":{\"clazzLessonName\":\"第三讲 分数\"},\"showLessonMark\":true}}",
                "studyPlatform/v1/unit/lesson/detail/material/status", "{\"code\":0,\"data\":{\"markView\":{\"status\":0,\"size\":2}}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            Intent intent = new Intent(caller, CourseSectionDetailActivity.class).putExtra("COURSE_ID", "C1")
                    .putExtra("CLAZZ_NUMBER", "C1").putExtra("LECTURE_ID", "CL3");
            CourseSectionDetailActivity page = Robolectric.buildActivity(CourseSectionDetailActivity.class, intent).setup().get();
            // the sign row follows the lesson's marks, whether or not the courseware is there
            TextView sign = page.findViewById(R.id.sign_item).findViewById(R.id.tv_right);
            // Polled on the text itself, since the sign row is filled only after the second
            // request answers.
            assertTrue(SuperclassTestEnv.await(() -> page.getString(R.string.course_sign_look).equals(sign.getText().toString())));
        } finally {
            env.close();
        }
    }
}
