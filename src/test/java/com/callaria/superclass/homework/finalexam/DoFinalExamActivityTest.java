package com.callaria.superclass.homework.finalexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.util.Base64;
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
public class DoFinalExamActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void everyQuestionAnsweredTheFinalExamIsHandedInAndItsReportOpens() throws Exception {
        String report = "https://report.example/F-3";
        env = new SuperclassTestEnv("exam/final/getExamDetail", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"F-3\","
                + "\"examTitle\":\"期末考试\",\"examStatus\":10,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + question("Q1") + "," + question("Q2") + "," + question("Q3") + "]}}",
                "exam/final/submit", "{\"code\":0,\"msg\":\"\",\"data\":{\"coinCount\":3,\"examinationReportURL\":\""
                + Base64.encodeToString(report.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}}");
        env.useToggles("exam", null);
        Activity explanation = Robolectric.buildActivity(Activity.class).setup().get();
        // the final exam explanation's start button, for an exam under way
        ARouter.getInstance().build("/final/DoFinalExamActivity")
                .withString("EXAM_NUMBER", "F-3").withString("CLASS_NUMBER", "C-1").withInt("EXAM_STATUS", 10).navigation(explanation);
        ActivityController<DoFinalExamActivity> screen = Robolectric.buildActivity(DoFinalExamActivity.class, shadowOf(explanation).getNextStartedActivity()).setup();
        DoFinalExamActivity exam = screen.get();

        TextView title = exam.findViewById(R.id.final_exam_tv_course_title);
        assertTrue(SuperclassTestEnv.await(() -> "期末考试".equals(title.getText().toString())));
        assertEquals("3", ((TextView) exam.findViewById(R.id.final_exam_tv_total_size)).getText().toString());

        ChoiceAnswers.chooseAOnEveryPage(exam.findViewById(R.id.final_exam_exercise_vp));
        exam.findViewById(R.id.final_exam_tv_answer_sheet).performClick();
        FinalExamCardActivity card = Robolectric.buildActivity(FinalExamCardActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
        // every question answered: submit is armed
        assertTrue(card.findViewById(R.id.final_card_tv_submit).isEnabled());
        card.findViewById(R.id.final_card_tv_submit).performClick();

        // after the success animation the report opens and the card closes
        assertTrue(SuperclassTestEnv.await(card::isFinishing));
        // the coins the exam earned are told as the card closes (a later toast may come from another test's leftovers)
        assertTrue(shadowOf(card.getApplication()).getShownToasts().stream().anyMatch(t -> "获取3学币".contentEquals(
                ((TextView) t.getView().findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText())));
        String submitted = env.backend.requests().stream().filter(r -> r.startsWith("/exam/final/submit")).findFirst().get();
        assertTrue(submitted, ChoiceAnswers.handsInA(submitted, "Q1", "Q2", "Q3"));
        assertEquals(report, shadowOf(card).getNextStartedActivity().getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
        // the card's close event closes the exam too; Android then destroys it, which stops its countdown (an Rx interval
        // that posts a tick to the main looper every second, into every later test, while the screen lives)
        assertTrue(exam.isFinishing());
        screen.pause().stop().destroy();
    }

    private static String question(String id) {
        return "{\"examQuestionId\":\"" + id + "\",\"status\":0,\"examQuestionType\":1," + ChoiceAnswers.QUESTION + "}";
    }
}
