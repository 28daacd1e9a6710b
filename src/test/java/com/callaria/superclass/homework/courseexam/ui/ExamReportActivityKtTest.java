/*
 * Exercises the exam report screen opened through its deep-link route with canned result replies.
 * The first test has one revised answer waiting. It checks the button label, that the button sits
 * in the lower half of the screen, and that tapping it submits, disables the button, relabels it
 * and opens the submitted page while the report stays open. The second test checks that a picture
 * comment in the general comment is handed to Glide with its address.
 */
package com.callaria.superclass.homework.courseexam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExamReportActivityKtTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void submitsTheRevisedAnswersAndGoesOnToTheSubmittedPage() throws Exception {
        // Q2 carries a submit item of version 1 matching its questionVersion of 1, which the
        // expected label treats as a revised, unsent answer.
        env = new SuperclassTestEnv(
                "exam/student/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"E-4\",\"examStatus\":30,"
                        + "\"usedTime\":1200,\"generalComment\":{\"score\":88},\"examQuestionList\":["
                        + "{\"examQuestionId\":\"Q1\",\"status\":20},{\"examQuestionId\":\"Q2\",\"status\":10,\"questionVersion\":1,"
                        + "\"questionItemList\":[{\"version\":1,\"submitItem\":[{\"type\":3,\"text\":\"x=4\"}]}]}]}}",
                "exam/student/submit", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        Activity link = Robolectric.buildActivity(Activity.class).setup().get();
        // the course_exam_result deep link's route
        ARouter.getInstance().build("/exam/ExamReportActivityKt")
                .withString("EXTRA_EXAM_NUMBER", "E-4").withString("EXTRA_CLASS_NUMBER", "C-9").navigation(link);
        ExamReportActivityKt report = Robolectric.buildActivity(ExamReportActivityKt.class,
                shadowOf(link).getNextStartedActivity()).setup().get();

        TextView score = report.findViewById(R.id.exam_report_head_view_tv_score);
        // The score comes from the reply's generalComment, so waiting for it also waits for the
        // load.
        assertTrue(SuperclassTestEnv.await(() -> "88".equals(score.getText().toString())));
        TextView operation = report.findViewById(R.id.exam_report_activity_button_operation);
        // one answer revised and not yet handed in, none wrong
        assertEquals(report.getString(R.string.submit_revised_exam), operation.getText().toString());
        // the button stands at the screen's bottom, under the scrolled score and detail
        assertTrue(ChoiceAnswers.onScreen(operation) && ChoiceAnswers.heightShare(operation) > 0.5f);
        assertTrue(ChoiceAnswers.onScreen(score));

        Thread.sleep(2100); // taps more than two seconds apart (the submit ignores quicker ones)
        operation.performClick();
        // The button is disabled after the submit goes out, so a second tap cannot send it again.
        assertTrue(SuperclassTestEnv.await(() -> !operation.isEnabled()));
        // The trailing space after the path keeps the match from hitting another endpoint that
        // merely begins with the same text.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/exam/student/submit ")));
        assertEquals(report.getString(R.string.revise_and_sumbmit_exercise), operation.getText().toString());
        Intent next = shadowOf(report).getNextStartedActivity();
        assertEquals(ExamSubmittedActivityKt.class.getName(), next.getComponent().getClassName());
        // The report stays open under the submitted page.
        assertFalse(report.isFinishing());
    }

    @Test
    public void theTeachersCommentShowsItsPicture() throws Exception {
        // One picture comment sits in the general comment's item list; the reply has no submit
        // endpoint, since nothing is handed in here.
        env = new SuperclassTestEnv(
                "exam/student/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"E-4\",\"examStatus\":30,"
                        + "\"usedTime\":1200,\"teacher\":{\"name\":\"王老师\"},\"generalComment\":{\"score\":88,"
                        + "\"commentItems\":[{\"type\":2,\"image\":{\"url\":\"https://example.org/c/1.png\"}}]},"
                        + "\"examQuestionList\":[{\"examQuestionId\":\"Q1\",\"status\":20}]}}");
        Activity link = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/exam/ExamReportActivityKt")
                .withString("EXTRA_EXAM_NUMBER", "E-4").withString("EXTRA_CLASS_NUMBER", "C-9").navigation(link);
        ExamReportActivityKt report = Robolectric.buildActivity(ExamReportActivityKt.class,
                shadowOf(link).getNextStartedActivity()).setup().get();

        TextView score = report.findViewById(R.id.exam_report_head_view_tv_score);
        assertTrue(SuperclassTestEnv.await(() -> "88".equals(score.getText().toString())));
        // the comment's picture is loaded from its address
        ImageView[] picture = new ImageView[1];
        // A one-element array lets the lambda store the found view, because a lambda cannot assign
        // a local variable. The image view may appear only after the comment is bound, hence the
        // wait.
        assertTrue(SuperclassTestEnv.await(() -> (picture[0] = report.findViewById(R.id.exam_report_comment_iv_image)) != null));
        // Glide keeps its pending request on the view under this tag; its string form names the
        // model it loads.
        Object load = picture[0].getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        // String.valueOf turns a missing tag into "null", so the assertion fails with that text as
        // its message instead of throwing.
        assertTrue(String.valueOf(load), String.valueOf(load).contains("model=https://example.org/c/1.png"));
    }
}
