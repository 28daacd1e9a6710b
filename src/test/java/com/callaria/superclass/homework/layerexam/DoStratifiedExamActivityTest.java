/*
 * Checks the placement exam from start to hand-in. The exam screen loads three choice questions,
 * and the test chooses A on every page. The answer sheet card then shows each number as answered.
 * Confirming asks again in a dialog, and its OK button sends the submit. The submit request must
 * have submitType 2 and carry answer A for Q1, Q2 and Q3. After that the card finishes, opens the
 * result screen and closes the exam. Finally the test destroys the exam screen, which stops its
 * countdown.
 */
package com.callaria.superclass.homework.layerexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DoStratifiedExamActivityTest {

    /**
     * Built by the test with both canned replies, and closed by stop().
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void everyQuestionAnsweredThePlacementExamIsHandedInAndItsResultOpens() throws Exception {
        // Two replies keyed by path: the exam detail with three questions built by question(), and
        // the submit reply. Submitting goes to exam/student/submit, not to an exam/layer path.
        env = new SuperclassTestEnv("exam/layer/getExamDetail", "{\"code\":0,\"msg\":\"\",\"data\":{\"examNumber\":\"L-2\","
                + "\"examTitle\":\"分层测评\",\"examStatus\":10,\"usedTime\":0,\"examTotalTime\":3600,"
                + "\"serverCurrentTime\":1765050000,\"endTime\":1765100000,\"examQuestionList\":["
                + question("Q1") + "," + question("Q2") + "," + question("Q3") + "]}}",
                "exam/student/submit", "{\"code\":0,\"msg\":\"\",\"data\":{\"coinCount\":0}}");
        env.useToggles("exam", null);
        Activity explanation = Robolectric.buildActivity(Activity.class).setup().get();
        // the exam explanation's start button for a placement (layer) exam
        ARouter.getInstance().build("/exam/DoStratifiedExamActivity")
                .withString("EXAM_NUMBER", "L-2").withString("CLASS_NUMBER", "C-1").navigation(explanation);
        // Kept as a controller rather than only the activity, so the test can drive pause, stop
        // and destroy at the end.
        ActivityController<DoStratifiedExamActivity> screen = Robolectric.buildActivity(DoStratifiedExamActivity.class,
                shadowOf(explanation).getNextStartedActivity()).setup();
        DoStratifiedExamActivity exam = screen.get();

        TextView title = exam.findViewById(R.id.stratified_exam_tv_course_title);
        // Polled until the detail reply has set the title. Only then are the pages there to
        // answer.
        assertTrue(SuperclassTestEnv.await(() -> "分层测评".equals(title.getText().toString())));
        // Three questions in the detail list, so the total reads 3.
        assertEquals("3", ((TextView) exam.findViewById(R.id.stratified_exam_tv_total_size)).getText().toString());

        // Answering every page before opening the sheet is what turns all three numbers white.
        ChoiceAnswers.chooseAOnEveryPage(exam.findViewById(R.id.stratified_exam_exercise_vp));
        exam.findViewById(R.id.stratified_exam_tv_answer_sheet).performClick();
        StratifiedExamCardActivity card = Robolectric.buildActivity(StratifiedExamCardActivity.class, shadowOf(exam).getNextStartedActivity()).setup().get();
        // The cell colours are read from views built by the adapter, not from the grid's own
        // children.
        GridView sheet = card.findViewById(R.id.gv_stratified_card);
        for (int i = 0; i < 3; i++) {
            // each question's number in white on blue: answered
            TextView number = sheet.getAdapter().getView(i, null, sheet).findViewById(R.id.text_view_exercise_index);
            assertEquals(Color.WHITE, number.getCurrentTextColor());
        }
        // Confirming only opens a dialog. The submit request is sent from the dialog's OK button.
        card.findViewById(R.id.tv_stratified_card_confirm_submit).performClick();
        // the confirmation's submit button
        ShadowDialog.getLatestDialog().findViewById(com.callaria.superclass.ui.R.id.customer_dialog_ok).performClick();

        // Submitting answers asynchronously, so the test waits for the card to close.
        assertTrue(SuperclassTestEnv.await(card::isFinishing));
        // Only a submit request whose body has submitType 2 counts. If none was sent, get() throws
        // and the test fails there.
        String submitted = env.backend.requests().stream()
                .filter(r -> r.startsWith("/exam/student/submit") && r.contains("\"submitType\":2")).findFirst().get();
        // The request itself is the failure message, so a mismatch shows what was sent.
        assertTrue(submitted, ChoiceAnswers.handsInA(submitted, "Q1", "Q2", "Q3"));
        // On success the card starts the placement result screen.
        assertEquals(StratifiedExamResultActivityKt.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
        // the card's close event closes the exam too; Android then destroys it, which stops its countdown (an Rx interval
        // that posts a tick to the main looper every second, into every later test, while the screen lives)
        assertTrue(exam.isFinishing());
        // The controller steps the screen through pause, stop and destroy in Android's order.
        screen.pause().stop().destroy();
    }

    /**
     * Builds one question entry: the given id, status 0, type 1, and the shared choice question
     * fields from ChoiceAnswers.QUESTION appended before the closing brace.
     */
    private static String question(String id) {
        return "{\"examQuestionId\":\"" + id + "\",\"status\":0,\"examQuestionType\":1," + ChoiceAnswers.QUESTION + "}";
    }
}
