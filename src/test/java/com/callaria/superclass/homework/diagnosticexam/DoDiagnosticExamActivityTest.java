package com.callaria.superclass.homework.diagnosticexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.Base64;
import android.view.Gravity;
import android.widget.GridView;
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
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class DoDiagnosticExamActivityTest {

    private static final String REPORT = "https://report.example/D-5";

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void everyQuestionAnsweredTheDiagnosticExamIsHandedInAndItsReportOpens() throws Exception {
        env = backend();
        Activity explanation = Robolectric.buildActivity(Activity.class).setup().get();
        // the diagnostic exam explanation's start button, for an exam under way
        ARouter.getInstance().build("/diagnostic/DoDiagnosticExamActivity")
                .withString("EXAM_NUMBER", "D-5").withString("CLASS_NUMBER", "C-1").withInt("EXAM_STATUS", 10).navigation(explanation);

        handInEveryAnswerFromTheCard(Robolectric.buildActivity(DoDiagnosticExamActivity.class,
                shadowOf(explanation).getNextStartedActivity()).setup());
    }

    @Test
    public void theDiagnosticExamLinkLeadsToAnExamHandedInFromItsAnswerCard() throws Exception {
        env = backend();
        DiagnosticExamExplanationActivity explanation = Robolectric.buildActivity(DiagnosticExamExplanationActivity.class, env.openDeepLink(
                "action_type=diagnostic_exam_description&clazzNumber=C-1&examNumber=D-5&examStatus=10")).setup().get();
        assertTrue(SuperclassTestEnv.await(() -> explanation.findViewById(R.id.activity_diagnostic_exam_explanation_btn_start_exam).isEnabled()));
        explanation.findViewById(R.id.activity_diagnostic_exam_explanation_btn_start_exam).performClick();

        handInEveryAnswerFromTheCard(Robolectric.buildActivity(DoDiagnosticExamActivity.class,
                shadowOf(explanation).getNextStartedActivity()).setup());
    }

    /** The exam's description, its three questions and the answer to handing it in. */
    private static SuperclassTestEnv backend() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("exam/diagnostic/getDescription", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"examNumber\":\"D-5\",\"title\":\"入学摸底测\",\"beginTime\":1765000000,\"endTime\":1765100000,"
                + "\"serverCurrentTime\":1765050000,\"examTotalTime\":1800,\"totalScore\":100,\"examDescription\":\"独立完成\"}}",
                "exam/diagnostic/getExamDetail", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"D-5\","
                + "\"examTitle\":\"入学摸底测\",\"examStatus\":10,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + question("Q1") + "," + question("Q2") + "," + question("Q3") + "]}}",
                "exam/diagnostic/submit", "{\"code\":0,\"msg\":\"\",\"data\":{\"coinCount\":5,\"examinationReportURL\":\""
                + Base64.encodeToString(REPORT.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}}");
        env.useToggles("exam", null);
        return env;
    }

    /** Answers every question, opens the answer card and submits there: the exam is handed in and its report opens. */
    private void handInEveryAnswerFromTheCard(ActivityController<DoDiagnosticExamActivity> screen) throws Exception {
        DoDiagnosticExamActivity exam = screen.get();
        TextView title = exam.findViewById(R.id.diagnostic_exam_tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "入学摸底测".equals(title.getText().toString())));
        assertEquals("3", ((TextView) exam.findViewById(R.id.diagnostic_exam_tv_total_size)).getText().toString());

        ChoiceAnswers.chooseAOnEveryPage(exam.findViewById(R.id.diagnostic_exam_exercise_vp));
        exam.findViewById(R.id.diagnostic_exam_tv_answer_sheet).performClick();
        Intent toCard = shadowOf(exam).getNextStartedActivity();
        assertNotNull("the answer card did not open", toCard);
        DiagnosticExamCardActivity card = Robolectric.buildActivity(DiagnosticExamCardActivity.class, toCard).setup().get();
        // every question answered: submit is armed
        assertTrue(card.findViewById(R.id.diagnostic_card_tv_submit).isEnabled());
        // an answered question's number is drawn centred on its circle, in another colour than the circle's
        GridView questions = card.findViewById(R.id.diagnostic_card_gv_card);
        TextView number = questions.getAdapter().getView(0, null, questions).findViewById(R.id.text_view_exercise_index);
        assertEquals(Gravity.CENTER, number.getGravity());
        assertNotEquals(((GradientDrawable) number.getBackground()).getColor().getDefaultColor(), number.getCurrentTextColor());
        card.findViewById(R.id.diagnostic_card_tv_submit).performClick();

        // after the success animation the report opens and the card closes
        assertTrue(SuperclassTestEnv.await(card::isFinishing));
        // the coins the exam earned are told as the card closes (a later toast may come from another test's leftovers)
        assertTrue(shadowOf(card.getApplication()).getShownToasts().stream().anyMatch(t -> "获取5学币".contentEquals(
                ((TextView) t.getView().findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText())));
        String submitted = env.backend.requests().stream().filter(r -> r.startsWith("/exam/diagnostic/submit")).findFirst().get();
        assertTrue(submitted, ChoiceAnswers.handsInA(submitted, "Q1", "Q2", "Q3"));
        assertEquals(REPORT, shadowOf(card).getNextStartedActivity().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
        // the card's close event closes the exam too; Android then destroys it, which stops its countdown (an Rx interval
        // that posts a tick to the main looper every second, into every later test, while the screen lives)
        assertTrue(exam.isFinishing());
        screen.pause().stop().destroy();
    }

    private static String question(String id) {
        return "{\"examQuestionId\":\"" + id + "\",\"status\":0,\"examQuestionType\":1," + ChoiceAnswers.QUESTION + "}";
    }
}
