package com.callaria.superclass.homework.courseexam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DoExamActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void everyQuestionAnsweredTheExamIsHandedIn() throws Exception {
        // The constructor arguments come in pairs of endpoint path and canned JSON reply. Here the
        // exam result holds three choice questions built by question(), and the submit reply
        // answers the final hand-in.
        env = new SuperclassTestEnv("exam/student/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"E-4\","
                + "\"examTitle\":\"期中测验\",\"examStatus\":10,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + question("Q1") + "," + question("Q2") + "," + question("Q3") + "]}}",
                "exam/student/submit", "{\"code\":0,\"msg\":\"\",\"data\":{\"coinCount\":0}}");
        // Toggles for the exam feature are set before the screen starts, so its setup already sees
        // them.
        env.useToggles("exam", null);
        Activity explanation = Robolectric.buildActivity(Activity.class).setup().get();
        // the exam explanation's start button
        ARouter.getInstance().build("/exam/DoExamActivity")
                .withString("EXAM_NUMBER", "E-4").withString("CLASS_NUMBER", "C-1").withInt("EXAM_STATUS", 10).navigation(explanation);
        // The intent the route recorded on the caller is what the screen is built from, so the
        // route's extras reach it unchanged.
        ActivityController<DoExamActivity> screen = Robolectric.buildActivity(DoExamActivity.class, shadowOf(explanation).getNextStartedActivity()).setup();
        DoExamActivity exam = screen.get();

        TextView title = exam.findViewById(R.id.tv_course_title);
        // await polls until the condition holds and returns whether it did in time. The title
        // arrives only after the result reply is parsed, so nothing below may run before it.
        assertTrue(SuperclassTestEnv.await(() -> "期中测验".equals(title.getText().toString())));
        // The total counter shows the size of the question list, three here.
        assertEquals("3", ((TextView) exam.findViewById(R.id.tv_totalsize)).getText().toString());
        // the first question stands at the top of its page, under the header, not down by the answer bar
        List<TextView> question = ChoiceAnswers.shown(exam.findViewById(R.id.exercise_vp), "1 + 1 = ?");
        assertEquals(1, question.size());
        // 1 / 3f is float division (about 0.333); written as 1 / 3 it would be integer 0 and the
        // check could never pass.
        assertTrue(ChoiceAnswers.heightShare(question.get(0)) < 1 / 3f);

        // A is chosen on every page of the pager, so all three questions count as answered before
        // the sheet opens.
        ChoiceAnswers.chooseAOnEveryPage(exam.findViewById(R.id.exercise_vp));
        // the answer sheet, every question answered, and its submit
        exam.findViewById(R.id.tv_anser_sheet).performClick();
        // The answer sheet is a separate activity started by the exam; it must be built from that
        // recorded intent to run.
        ExamCardActivity card = Robolectric.buildActivity(ExamCardActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) card.findViewById(R.id.tv_cardnotice)).getText().toString().startsWith("所有题目已经回答完毕"));
        card.findViewById(R.id.tv_submit).performClick();

        // The card finishes only after the submit reply comes back, so waiting on it also waits
        // for the request.
        assertTrue(SuperclassTestEnv.await(card::isFinishing));
        // Requests are recorded as strings beginning with their path; findFirst().get() throws if
        // no submit was sent, which fails the test.
        String submitted = env.backend.requests().stream().filter(r -> r.startsWith("/exam/student/submit")).findFirst().get();
        // The request itself is the failure message, so a wrong hand-in shows what was actually
        // sent.
        assertTrue(submitted, ChoiceAnswers.handsInA(submitted, "Q1", "Q2", "Q3"));
        Intent next = shadowOf(card).getNextStartedActivity();
        assertEquals(ExamSubmittedActivityKt.class.getName(), next.getComponent().getClassName());
        // the card's close event closes the exam too; Android then destroys it, which stops its clock (a Timer thread that
        // posts a tick to the main looper every second, into every later test, while the screen lives)
        assertTrue(exam.isFinishing());
        // The lifecycle must go pause, stop, destroy in that order, as on a device.
        screen.pause().stop().destroy();
    }

    @Test
    public void theBackKeyAsksBeforeLeavingTheExam() throws Exception {
        env = new SuperclassTestEnv("exam/student/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"E-4\","
                + "\"examTitle\":\"期中测验\",\"examStatus\":10,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + question("Q1") + "," + question("Q2") + "]}}");
        // The same toggles as the first test, since the exam screen reads them on start.
        env.useToggles("exam", null);
        Activity explanation = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/exam/DoExamActivity")
                .withString("EXAM_NUMBER", "E-4").withString("CLASS_NUMBER", "C-1").withInt("EXAM_STATUS", 10).navigation(explanation);
        ActivityController<DoExamActivity> screen = Robolectric.buildActivity(DoExamActivity.class, shadowOf(explanation).getNextStartedActivity()).setup();
        DoExamActivity exam = screen.get();
        TextView title = exam.findViewById(R.id.tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "期中测验".equals(title.getText().toString())));

        // the phone's back key, pressed and released
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Both halves of the key press are sent; the exit dialog is expected after the up event.
        exam.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        // the exit dialog asks first (its "退出" hands the answers in); the exam stays open meanwhile
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The screen must still be open while the dialog waits; leaving happens only through the
        // dialog.
        assertFalse(exam.isFinishing());
        // Torn down for the same clock reason as in the first test.
        screen.pause().stop().destroy();
    }

    @Test
    public void aCorrectionHandsInTheSavedAnswerOnce() throws Exception {
        // The correction case: one open-answer question whose saved item carries version 2,
        // matching the question's questionVersion of 2.
        env = new SuperclassTestEnv("exam/student/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"E-5\","
                + "\"examTitle\":\"期中测验\",\"examStatus\":30,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + "{\"examQuestionId\":\"Q1\",\"status\":10,\"examQuestionType\":4,\"questionVersion\":2,"
                + "\"questionStem\":[{\"type\":3,\"text\":\"写出解题思路\"}],"
                + "\"questionItemList\":[{\"version\":2,\"submitItem\":[{\"type\":3,\"text\":\"先算乘法\"}]}]}]}}",
                "exam/student/submit", "{\"code\":0,\"msg\":\"\",\"data\":{\"coinCount\":0}}");
        env.useToggles("exam", null);
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        // the report's "correct the exam": the questions to correct, the answer saved for Q1 among them
        ARouter.getInstance().build("/exam/DoExamActivity").withString("EXAM_NUMBER", "E-5").withString("CLASS_NUMBER", "C-1")
                .withInt("EXAM_STATUS", 30).withBoolean("isCorrect", true).withInt("correctPosition", -1).navigation(report);
        // A correctPosition of -1 is passed as it stands; the test only relies on the screen
        // opening and loading its title.
        ActivityController<DoExamActivity> screen = Robolectric.buildActivity(DoExamActivity.class, shadowOf(report).getNextStartedActivity()).setup();
        DoExamActivity exam = screen.get();
        TextView title = exam.findViewById(R.id.tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "期中测验".equals(title.getText().toString())));

        exam.findViewById(R.id.tv_anser_sheet).performClick();
        ExamCardActivity card = Robolectric.buildActivity(ExamCardActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
        // No answers are chosen first, so the submitted content can only come from the saved
        // answer in the reply.
        card.findViewById(R.id.tv_submit).performClick();

        assertTrue(SuperclassTestEnv.await(card::isFinishing));
        String submitted = env.backend.requests().stream().filter(r -> r.startsWith("/exam/student/submit")).findFirst().get();
        // Splitting on the saved text with limit -1 keeps trailing empty strings, so the piece
        // count minus one counts the occurrences even at the very end. For example, "a X b X"
        // split on "X" gives ["a ", " b ", ""], which is 3 pieces and so 2 occurrences; without -1
        // the trailing "" is dropped and the count reads 1.
        assertEquals(submitted, 1, submitted.split("先算乘法", -1).length - 1);
        screen.pause().stop().destroy();
    }

    /**
     * Wraps the shared choice-question body from ChoiceAnswers with the given id, so every
     * question shows the same stem and options.
     */
    private static String question(String id) {
        return "{\"examQuestionId\":\"" + id + "\",\"status\":0,\"examQuestionType\":1," + ChoiceAnswers.QUESTION + "}";
    }
}
