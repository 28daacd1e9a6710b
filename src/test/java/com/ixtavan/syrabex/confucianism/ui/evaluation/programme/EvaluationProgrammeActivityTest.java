/*
 * Runs the whole evaluation flow to its last screen and checks what the plan screen sends and
 * where it goes next. The test taps through the greeting, the matching pick and one question. It
 * then polls the flow's backend until a questionnaire for the flow's user appears, parses it as
 * JSON, and checks the stage, the stage name and the answers. Finally it makes the animation's
 * drawable visible and advances the main looper until the plan screen starts home, with the plan,
 * question and matching screens all finishing.
 */
package com.ixtavan.syrabex.confucianism.ui.evaluation.programme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.evaluation.EvaluationFlow;
import com.ixtavan.syrabex.confucianism.ui.evaluation.hello.EvaluationHelloActivity;
import com.ixtavan.syrabex.confucianism.ui.evaluation.matching.EvaluationMatchingActivity;
import com.ixtavan.syrabex.confucianism.ui.evaluation.question.EvaluationQuestionActivity;
import com.ixtavan.syrabex.confucianism.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The plan's animation page, opened by its task after the last question: it sends the answers, then goes home. */
@RunWith(RobolectricTestRunner.class)
public class EvaluationProgrammeActivityTest {

    @Test
    public void sendsTheAnswersThenGoesHome() throws Exception {
        // The flow is kept in a variable because its backend and user are read after the screens
        // are done.
        EvaluationFlow flow = new EvaluationFlow("13800000081");
        EvaluationHelloActivity hello = EvaluationFlow.open(flow.start(), EvaluationHelloActivity.class);
        hello.findViewById(R.id.next_btn).performClick();
        EvaluationMatchingActivity matching = EvaluationFlow.open(EvaluationFlow.nextStarted(hello), EvaluationMatchingActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Picks position 1, the first answer after the header, unlike the matching test, which
        // picks position 2.
        EvaluationFlow.laidOut(EvaluationFlow.findList(matching.getWindow().getDecorView()))
                .findViewHolderForAdapterPosition(1).itemView.performClick();
        matching.findViewById(R.id.commit).performClick();
        EvaluationQuestionActivity question = EvaluationFlow.open(EvaluationFlow.nextStarted(matching), EvaluationQuestionActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Lays out the question screen's pager first so that its page, and that page's list,
        // exist. The looper runs before the answer list is looked up.
        EvaluationFlow.laidOut(EvaluationFlow.findList(question.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView answers = EvaluationFlow.laidOut((RecyclerView) question.findViewById(R.id.recycler_view));
        answers.findViewHolderForAdapterPosition(2).itemView.performClick();
        question.findViewById(R.id.commit).performClick();

        EvaluationProgrammeActivity plan = EvaluationFlow.open(EvaluationFlow.nextStarted(question), EvaluationProgrammeActivity.class);
        String sent = null;
        // Polls up to 200 times, 25 ms apart, for about five seconds. It stops as soon as the
        // backend holds a questionnaire for the user.
        for (int i = 0; i < 200 && sent == null; i++) {
            Thread.sleep(25);
            sent = flow.backend.questionnaire(flow.user.getUid());
        }
        assertNotNull("the answers were not sent", sent);
        JsonObject review = JsonParser.parseString(sent).getAsJsonObject();
        assertEquals(11, review.get("learnStage").getAsInt());
        // The expected name belongs to the matching answer tapped at position 1, not to the "小学"
        // row that the matching test finds at position 2.
        assertEquals("幼儿园", review.get("learnStateName").getAsString());
        JsonArray qa = review.getAsJsonArray("qaContent");
        assertEquals(2, qa.size());
        assertEquals(2, qa.get(1).getAsJsonObject().get("id").getAsInt());
        assertEquals(22, qa.get(1).getAsJsonObject().getAsJsonArray("answer").get(0).getAsJsonObject().get("answerId").getAsInt());

        // the animation runs to its end once the answers are in. (Lottie plays once its drawable is visible; a
        // device's ImageView makes it so when the shown window aggregates its views' visibility, which Robolectric's
        // window doesn't do: done here as the device would.)
        ImageView animation = plan.findViewById(R.id.lottie_animation_view);
        // Passing false as the restart argument changes only the drawable's visibility and leaves
        // the rest of its state as it is.
        animation.getDrawable().setVisible(true, false);
        Intent home = null;
        // Up to 40 rounds, each sleeping 25 ms and then moving the main looper's clock on by 200
        // ms. That gives the animation about eight seconds of looper time to end and start home.
        for (int i = 0; i < 40 && home == null; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            home = shadowOf(plan).getNextStartedActivity();
        }
        assertNotNull("home was not opened", home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(plan.isFinishing());
        // Opening home must also leave the earlier question and matching screens finishing.
        assertTrue("the flow's screens are closed", question.isFinishing() && matching.isFinishing());
    }
}
