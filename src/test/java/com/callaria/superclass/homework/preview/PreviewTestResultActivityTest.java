/*
 * Drives the lesson preview entry against a stubbed backend whose preview info reports a finished
 * preview, then checks where it routes and what the result screen shows. The result screen is
 * expected to render the correct-count notice and one card per answered question. Tapping a card's
 * status is expected to start the analysis screen for that question. SuperclassTestEnv serves the
 * two canned JSON answers and is closed after the test, so its backend doesn't carry into the next
 * one.
 */
package com.callaria.superclass.homework.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
public class PreviewTestResultActivityTest {

    /**
     * Created inside the test because its constructor takes the canned answers; stop() closes it
     * after each test.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheResultAndOpensAQuestionsAnalysis() throws Exception {
        env = new SuperclassTestEnv("previewStudent/getUserPreviewInfo", PreviewExpiredActivityTest.previewInfo(3, "", 2),
                "previewStudent/previewSuccess", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonIdx\":\"3\",\"clazzLessonName\":\"分数的认识\","
                        + "\"previewSuccessCoin\":\"0\",\"qrCodeUrl\":\"\",\"totalPreviewCount\":\"5\",\"shareCoin\":\"0\",\"corretCount\":1,"
                        + "\"correctPercentage\":\"50%\",\"qbAnswerQuestionInfos\":[{\"idx\":\"1\",\"questionNumber\":\"QB1\",\"status\":\"1\"},"
                        + "{\"idx\":\"2\",\"questionNumber\":\"QB2\",\"status\":\"2\"}]}}");
        // the lesson's preview entry, for a finished preview
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = PreviewExpiredActivityTest.enter(caller);
        // The entry picks the screen from the preview's state, so this checks the routing decision
        // before the screen is built.
        assertEquals(PreviewTestResultActivity.class.getName(), intent.getComponent().getClassName());
        PreviewTestResultActivity screen = Robolectric.buildActivity(PreviewTestResultActivity.class, intent).setup().get();

        // The screen fills in only after the backend answer is applied, so the test polls here
        // rather than reading views right after setup.
        assertTrue(SuperclassTestEnv.await(() -> screen.findViewById(R.id.tv_answer_result_notice) != null));
        TextView result = screen.findViewById(R.id.tv_answer_result_notice);
        // Both numbers come from the previewSuccess fixture: corretCount 1 and correctPercentage
        // "50%".
        assertEquals("答对1道题，答题正确率50%", result.getText().toString());
        RecyclerView cards = screen.findViewById(R.id.homework_card_recycle);
        // Idling the main looper lets posted adapter updates and layout run, so the count and the
        // view holder below are in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(2, cards.getAdapter().getItemCount());

        // Adapter position 1 is the second card, QB2 with status "2".
        cards.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.preview_result_item_status).performClick();
        Intent analysis = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewLookQuestionAnalysisActivity.class.getName(), analysis.getComponent().getClassName());
        assertEquals(1, analysis.getIntExtra("question_index", -1));
        // "PV1" is not in the previewSuccess JSON above.
        assertEquals("PV1", analysis.getStringExtra("preview_number"));
    }
}
