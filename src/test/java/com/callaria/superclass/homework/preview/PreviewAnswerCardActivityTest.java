/*
 * Walks from the preview question screen to its answer card and on to the result. Stubs give an
 * unfinished real-question preview with one question, and the shared entry helper starts the
 * question screen. The test picks the first option, opens the answer card from the intent the
 * question screen records, and submits from there. It expects the card to finish and start the
 * result screen with the course number, and the stub backend to hold the chosen answer.
 */
package com.callaria.superclass.homework.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewAnswerCardActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheAnswersAndSubmitsThem() throws Exception {
        // Status 2 with an empty video address and question type 2 sends the entry helper to the
        // question screen.
        env = new SuperclassTestEnv("previewStudent/getUserPreviewInfo", PreviewExpiredActivityTest.previewInfo(2, "", 2),
                "previewStudent/getPreviewQbQuestions", PreviewQuestionActivityTest.QUESTIONS);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PreviewQuestionActivity questions = Robolectric.buildActivity(PreviewQuestionActivity.class,
                PreviewExpiredActivityTest.enter(caller)).setup().get();
        // The option list is looked up on every poll because it is null until the questions have
        // loaded.
        assertTrue(SuperclassTestEnv.await(() -> questions.findViewById(R.id.preview_question_commit).getVisibility() == View.VISIBLE
                && questions.findViewById(R.id.options_rv) != null));
        // Advances the main looper by one second so delayed UI work is done before the first
        // option row is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView options = questions.findViewById(R.id.options_rv);
        // findViewHolderForAdapterPosition returns null if row 0 is not laid out, which would
        // throw here.
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.question_option_list_item_view).performClick();
        // the questions screen's answer card
        questions.findViewById(R.id.preview_question_answer_card).performClick();
        Intent intent = shadowOf(questions).getNextStartedActivity();
        assertEquals(PreviewAnswerCardActivity.class.getName(), intent.getComponent().getClassName());
        PreviewAnswerCardActivity card = Robolectric.buildActivity(PreviewAnswerCardActivity.class, intent).setup().get();

        LinearLayout content = card.findViewById(R.id.preview_answer_card_content);
        // One child, for the single question answered.
        assertEquals(1, content.getChildCount());
        card.findViewById(R.id.preview_answer_card_submit_btn).performClick();

        assertTrue(SuperclassTestEnv.await(card::isFinishing));
        Intent result = shadowOf(card).getNextStartedActivity();
        assertEquals(PreviewTestResultActivity.class.getName(), result.getComponent().getClassName());
        // K1 is the courseNumber in the stubbed preview info.
        assertEquals("K1", result.getStringExtra("course_number"));
        // QB1 with answer A is the option clicked above, as stored by the stub backend under the
        // questions path.
        assertTrue(env.backend.document("previewStudent/getPreviewQbQuestions")
                .contains("{\"questionNumber\":\"QB1\",\"userAnswerInfo\":\"A\"}"));
    }
}
