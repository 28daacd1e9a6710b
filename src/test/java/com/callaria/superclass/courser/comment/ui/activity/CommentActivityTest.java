/*
 * Drives the lesson comment screen end to end against a stubbed backend: it opens the screen
 * through its router path, waits for the preview request to fill the teacher rows, then rates,
 * submits and inspects the recorded requests. Each test builds its own SuperclassTestEnv with
 * answers for the preview and commLesson paths and keeps it in the env field, which tearDown
 * closes. The first test checks the preview's query, the role labels, the star layout, the
 * stars-to-score mapping and the page started after submit; the second checks that scores already
 * in the preview are kept and resent.
 */
package com.callaria.superclass.courser.comment.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.activity.NoahWebViewV2Activity;
import com.callaria.superclass.courser.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    private SuperclassTestEnv env;

    @After
    public void tearDown() {
        // Runs after each test, pass or fail, so the stub backend is shut before the next test
        // builds a new one.
        env.close();
    }

    @Test
    public void lecturePreviewFillsTheTeacherRowsAndTheStarsAndTextAreSubmitted() throws Exception {
        env = new SuperclassTestEnv("courseComment/comment/preview",
                "{\"code\":0,\"status\":0,\"data\":{\"teacherBottom\":{\"teacherName\":\"王老师\","
                + "\"teacherNumber\":\"T9\",\"marking\":0,\"teacherRole\":\"\"},\"counselorInfo\":{\"teacherName\":\"李老师\","
                + "\"marking\":0,\"teacherRole\":\"班主任\"}}}",
                "courseComment/comment/commLesson", "{\"code\":0,\"data\":{\"coinNum\":5}}");

        // the deep link course_lecture_comment
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Navigating through ARouter and then building CommentActivity from the intent the caller
        // started means the extras arrive under the names the route maps them to, not names chosen
        // by the test.
        ARouter.getInstance().build("/courser/CommentActivity").withInt("type", 1).withString("clazz_number", "C1")
                .withString("lecture_id", "L1").navigation(caller);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView firstName = activity.findViewById(R.id.commentactivity_first_teacher_name);
        SuperclassTestEnv.await(() -> firstName.getText().length() > 0);

        // The trailing space after the path keeps longer paths that begin with the same text from
        // matching; an empty string stands in when no such request was made, so the assertion
        // message shows it.
        String request = env.backend.requests().stream().filter(r -> r.startsWith("/courseComment/comment/preview ")).findFirst().orElse("");
        assertTrue(request, request.contains("clazzNumber=C1") && request.contains("lessonNumber=L1") && request.contains("type=1"));
        assertEquals("王老师", firstName.getText().toString());
        // No role from the server: the card's default for the main teacher.
        assertEquals("主讲老师", ((TextView) activity.findViewById(R.id.teacher_role_view1)).getText().toString());
        // The counselor's role is not empty in the answer, so it is shown exactly as sent.
        assertEquals("班主任", ((TextView) activity.findViewById(R.id.teacher_role_view2)).getText().toString());

        // the lesson's stars stand in a row, first to fifth, each as high as its picture
        View stars = activity.findViewById(R.id.commentactivity_class_starview);
        int[] order = {com.callaria.superclass.ui.R.id.starview_icon_first, com.callaria.superclass.ui.R.id.starview_icon_second,
                com.callaria.superclass.ui.R.id.starview_icon_third, com.callaria.superclass.ui.R.id.starview_icon_fourth,
                com.callaria.superclass.ui.R.id.starview_icon_fifth};
        // Starts at 1 so each star is compared with the one before it: non-zero height, the same
        // top, and a left edge at or past the previous right edge, which rules out overlap and
        // wrapping.
        for (int i = 1; i < order.length; i++) {
            View star = stars.findViewById(order[i]);
            View before = stars.findViewById(order[i - 1]);
            assertTrue(star.getHeight() > 0 && star.getTop() == before.getTop() && star.getLeft() >= before.getRight());
        }

        // five stars for the lesson and the teacher, four for the counselor, and a few words
        activity.findViewById(R.id.commentactivity_class_starview).findViewById(com.callaria.superclass.ui.R.id.starview_icon_fifth).performClick();
        activity.findViewById(R.id.commentactivity_first_teacher_starview).findViewById(com.callaria.superclass.ui.R.id.starview_icon_fifth).performClick();
        activity.findViewById(R.id.commentactivity_second_teacher_starview).findViewById(com.callaria.superclass.ui.R.id.starview_icon_fourth).performClick();
        ((EditText) activity.findViewById(R.id.commentactivity_comment_editview)).setText("老师讲得很清楚");
        // Polled rather than checked once, since the submit view is only expected to enable after
        // the ratings and text are in.
        assertTrue(SuperclassTestEnv.await(() -> activity.findViewById(R.id.commentactivity_commit_view).isEnabled()));
        activity.findViewById(R.id.commentactivity_commit_view).performClick();

        // Finishing is the sign that the commLesson answer came back; only then are the recorded
        // requests searched.
        assertTrue(SuperclassTestEnv.await(activity::isFinishing));
        String sent = env.backend.requests().stream().filter(r -> r.startsWith("/courseComment/comment/commLesson ")).findFirst().orElse("");
        // The fifth star gives 100 and the fourth gives 80, so the asserted scores step by 20 per
        // star; teacherNumber T9 comes from the preview's teacherBottom.
        assertTrue(sent, sent.contains("marking=100") && sent.contains("teacherMarking=100") && sent.contains("counselorMarking=80")
                && sent.contains("content=老师讲得很清楚") && sent.contains("teacherNumber=T9"));
        // After the commLesson answer the screen both finishes and starts the web view page; this
        // reads the intent it started.
        assertEquals(NoahWebViewV2Activity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSavedLessonScoreStaysWhenOpenedWithoutALiveScore() throws Exception {
        // Here the preview already carries a lesson marking of 80 and teacher and counselor
        // markings of 100, so no star is clicked before submit.
        env = new SuperclassTestEnv("courseComment/comment/preview",
                "{\"code\":0,\"status\":0,\"data\":{\"marking\":80,\"teacherBottom\":{\"teacherName\":\"王老师\","
                + "\"teacherNumber\":\"T9\",\"marking\":100},\"counselorInfo\":{\"teacherName\":\"李老师\",\"marking\":100}}}",
                "courseComment/comment/commLesson", "{\"code\":0,\"data\":{\"coinNum\":5}}");

        // the deep link course_lecture_comment, which passes no live score
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/courser/CommentActivity").withInt("type", 1).withString("clazz_number", "C1")
                .withString("lecture_id", "L1").navigation(caller);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView firstName = activity.findViewById(R.id.commentactivity_first_teacher_name);
        SuperclassTestEnv.await(() -> firstName.getText().length() > 0);

        // the lesson's saved four stars are shown, and with all three ratings given the comment can be sent as it is
        TextView best = activity.findViewById(R.id.commentactivity_best_view);
        assertEquals(View.VISIBLE, best.getVisibility());
        // A lesson marking of 80 is shown with this label in a visible view.
        assertEquals("满意", best.getText().toString());
        assertTrue(activity.findViewById(R.id.commentactivity_commit_view).isEnabled());
        activity.findViewById(R.id.commentactivity_commit_view).performClick();

        assertTrue(SuperclassTestEnv.await(activity::isFinishing));
        String sent = env.backend.requests().stream().filter(r -> r.startsWith("/courseComment/comment/commLesson ")).findFirst().orElse("");
        // The submitted scores equal the preview's markings unchanged: 80 for the lesson and 100
        // for each teacher.
        assertTrue(sent, sent.contains("marking=80") && sent.contains("teacherMarking=100") && sent.contains("counselorMarking=100"));
    }
}
