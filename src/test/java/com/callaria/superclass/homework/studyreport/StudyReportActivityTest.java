/*
 * Checks the study report screen against a canned homework/report answer. The screen is opened
 * either through its ARouter route or through a plain intent carrying LECTURE_ID. It is expected
 * to fill in the class, lesson, score, correct rate, progress and teacher's comment, and to hide
 * the wrong-question container. A voice comment not on disk is expected to start the download
 * service, and an image comment is expected to open in the full-size browser. Each test makes its
 * own env with its own answer and closes it afterwards.
 */
package com.callaria.superclass.homework.studyreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.image.ImageBrowseActivity;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.download.MyDownloadService;
import com.callaria.superclass.ui.widget.ProgressWheel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyReportActivityTest {

    /**
     * Set by each test with that test's report answer; stop() closes it.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theReportShowsTheLessonsResultsAndFetchesTheTeachersVoice() throws Exception {
        // class_progress "75%" and lesson_progress "3/12" feed the wheel and lecture-number
        // assertions below.
        env = new SuperclassTestEnv("homework/report", "{\"status\":0,\"classes_name\":\"三年级数学A班\","
                + "\"lesson\":\"第3讲\",\"course_title\":\"分数的认识\",\"class_time\":\"12月14日 19:00\",\"score\":85,"
                + "\"average_score\":78,\"class_progress\":\"75%\",\"lesson_progress\":\"3/12\",\"interact_correct_rate\":\"90\","
                + "\"tutor_name\":\"王老师\",\"sex\":1,"
                + "\"comment\":{\"comment_text\":\"课堂专注\",\"comment_audio\":\"http://localhost:1/c/voice.mp3\",\"comment_audio_duration\":\"65\"}}");
        // the route /homework/StudyReportActivity with its extra
        ARouter.getInstance().build("/homework/StudyReportActivity").withString(StudyReportActivity.LECTURE_ID, "lesson-3").navigation(env.app);
        // The route was started from the application context, so its intent is read off env.app's
        // shadow.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        StudyReportActivity report = Robolectric.buildActivity(StudyReportActivity.class, intent).setup().get();

        TextView title = report.findViewById(R.id.studyreportactivity_class_title);
        // The class title is awaited as the sign that the report answer has been applied; the
        // other fields are asserted only after it.
        assertTrue(SuperclassTestEnv.await(() -> "三年级数学A班".equals(title.getText().toString())));
        // lesson and course_title are joined with a colon and two spaces.
        assertEquals("第3讲:  分数的认识", text(report, R.id.studyreportactivity_lecture_title));
        assertEquals("85分", text(report, R.id.studyreportactivity_my_score_text));
        assertEquals("90%", text(report, R.id.studyreportactivity_correct_text));
        // "12" is the part of lesson_progress "3/12" after the slash.
        assertEquals("12", text(report, R.id.studyreportactivity_lecture_number));
        // The wheel's progress is in degrees of a full circle: class_progress 75% gives 75 * 360 /
        // 100 = 270.
        assertEquals(75 * 360 / 100, ((ProgressWheel) report.findViewById(R.id.studyreportactivity_progresswheel)).getProgress());
        assertEquals("课堂专注", text(report, R.id.studyreportactivity_teacher_comment));
        // The fixture carries no wrong-question data, and the container is expected to be GONE.
        assertEquals(View.GONE, report.findViewById(R.id.studyreportactivity_wrong_question_container).getVisibility());

        // the voice isn't here yet: tapping it downloads it
        report.findViewById(R.id.studyreportactivity_voice_container).performClick();
        // getNextStartedService consumes the started service intent; its downUrl must equal the
        // comment_audio URL.
        Intent download = shadowOf(report).getNextStartedService();
        assertEquals(MyDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("http://localhost:1/c/voice.mp3", download.getStringExtra("downUrl"));
    }

    @Test
    public void theTeachersCommentImageOpensFullSize() throws Exception {
        env = new SuperclassTestEnv("homework/report", "{\"status\":0,\"classes_name\":\"三年级数学A班\",\"lesson\":\"第3讲\","
                + "\"class_progress\":\"75%\",\"lesson_progress\":\"3/12\",\"tutor_name\":\"王老师\","
                + "\"comment\":{\"comment_text\":\"作业工整\",\"comment_image\":{\"url\":\"http://localhost:1/c/note.png\",\"width\":800,\"height\":600}}}");
        // A plain intent with the same extra reaches the same screen without going through the
        // route.
        Intent intent = new Intent(env.app, StudyReportActivity.class).putExtra(StudyReportActivity.LECTURE_ID, "lesson-3");
        StudyReportActivity report = Robolectric.buildActivity(StudyReportActivity.class, intent).setup().get();
        TextView comment = report.findViewById(R.id.studyreportactivity_teacher_comment);
        assertTrue(SuperclassTestEnv.await(() -> "作业工整".equals(comment.getText().toString())));

        // The fixture's comment_image carries url, width and height; only the url is expected to
        // reach the browser, as EXTRA_URL.
        report.findViewById(R.id.studyreportactivity_teacher_comment_image).performClick();
        Intent full = shadowOf(report).getNextStartedActivity();
        assertEquals(ImageBrowseActivity.class.getName(), full.getComponent().getClassName());
        assertEquals("http://localhost:1/c/note.png", full.getStringExtra(ImageBrowseActivity.EXTRA_URL));
    }

    /**
     * Reads the view's text as a String; it fails with a ClassCastException if the id is not a
     * TextView, and with a NullPointerException if the view is missing.
     */
    private static String text(StudyReportActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
