/*
 * Runs a real-question preview from entry to submit, and holds the QUESTIONS body other preview
 * tests reuse. The entry helper starts the question screen for an unfinished preview without a
 * video. The test waits for the commit button and option list and idles a second. It checks the
 * two options and the vertical order of stem, options and commit, then picks A and commits. The
 * screen should finish and start the result screen with PV1, and the stub backend should hold QB1
 * answered A.
 */
package com.callaria.superclass.homework.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewQuestionActivityTest {

    /** The preview's real questions as getPreviewQbQuestions answers them: one single choice QB1 (A 3/4, B 1/2; answer A). */
    static final String QUESTIONS = "{\"code\":0,\"msg\":\"\",\"data\":{\"questions\":[{\"questionId\":\"QB1\",\"logicType\":1,"
            + "\"body\":[{\"typeEnum\":\"text\",\"content\":\"哪个分数更大？\"}],"
            + "\"selection\":[{\"optionIndex\":\"A\",\"body\":[{\"typeEnum\":\"text\",\"content\":\"3/4\"}]},"
            + "{\"optionIndex\":\"B\",\"body\":[{\"typeEnum\":\"text\",\"content\":\"1/2\"}]}],"
            + "\"answer\":[{\"typeEnum\":\"text\",\"content\":\"A\"}],\"answerInfo\":[{\"typeEnum\":\"text\",\"content\":\"3/4=0.75\"}]}],"
            + "\"userAnswers\":[]}}";

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void answersThePreviewsQuestionAndSubmits() throws Exception {
        env = new SuperclassTestEnv("previewStudent/getUserPreviewInfo", PreviewExpiredActivityTest.previewInfo(2, "", 2),
                "previewStudent/getPreviewQbQuestions", QUESTIONS);
        // the lesson's preview entry, for an unfinished preview of real questions without a video
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = PreviewExpiredActivityTest.enter(caller);
        assertEquals(PreviewQuestionActivity.class.getName(), intent.getComponent().getClassName());
        PreviewQuestionActivity screen = Robolectric.buildActivity(PreviewQuestionActivity.class, intent).setup().get();

        View commit = screen.findViewById(R.id.preview_question_commit);
        // Both conditions must hold before the option list can be read.
        assertTrue(SuperclassTestEnv.await(() -> commit.getVisibility() == View.VISIBLE && screen.findViewById(R.id.options_rv) != null));
        // One second of looper time runs posted and delayed layout work, so the first row's view
        // holder exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView options = screen.findViewById(R.id.options_rv);
        // Options A and B of QB1.
        assertEquals(2, options.getAdapter().getItemCount());
        // the question above its options, the submit button below them
        View question = screen.findViewById(com.callaria.superclass.common.R.id.do_choice_question_stem_view);
        assertTrue(ChoiceAnswers.heightShare(question) < ChoiceAnswers.heightShare(options));
        // Strict comparisons, so equal values fail.
        assertTrue(ChoiceAnswers.heightShare(commit) > ChoiceAnswers.heightShare(options));
        // Position 0 is option A, the answer the backend check at the end expects.
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.question_option_list_item_view).performClick();
        commit.performClick();

        // The commit goes through the stubbed backend, so the finish is polled.
        assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewTestResultActivity.class.getName(), result.getComponent().getClassName());
        // PV1 is the previewNumber in the stubbed preview info.
        assertEquals("PV1", result.getStringExtra("preview_number"));
        assertTrue(env.backend.document("previewStudent/getPreviewQbQuestions")
                .contains("{\"questionNumber\":\"QB1\",\"userAnswerInfo\":\"A\"}"));
    }
}
