/*
 * Builds three QuestionBean entries with the middle one unanswered and starts the card screen for
 * a result. The card is expected to show the notice for unfinished exercises and to label its
 * cells from one. Tapping a cell is expected to finish the card with RESULT_CODE and that cell's
 * zero-based position.
 */
package com.callaria.superclass.homework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.QuestionBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExtendExerciseCardActivityTest {

    /**
     * Created before each test without canned answers, since the card screen makes no request this
     * test needs.
     */
    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theCardTellsWhatIsLeftAndGoesBackToTheTappedQuestion() {
        // What ExtendExerciseActivity (type 1) hands over: one entry a question, status 1 where its fragment is answered.
        List<QuestionBean> list = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            QuestionBean bean = new QuestionBean();
            bean.setNum(i);
            // Only i == 1 gets status 0, so one of three is unanswered, which is expected to
            // select the unfinished notice.
            bean.setStatus(i == 1 ? 0 : 1);
            list.add(bean);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ExtendExerciseCardActivity.start(caller, list);
        // A result request is expected, carrying REQUEST_CODE; had the card been opened with a
        // plain start, request would be null.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ExtendExerciseCardActivity.REQUEST_CODE, request.requestCode);

        ExtendExerciseCardActivity card = Robolectric.buildActivity(ExtendExerciseCardActivity.class, request.intent).setup().get();
        // Idling lets the grid create and lay out its children, so getChildAt(1) is not null.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("还有拓展题没有答完，加油！", ((TextView) card.findViewById(R.id.tv_cardnotice)).getText().toString());
        GridView grid = card.findViewById(R.id.gv_exercisecard);
        TextView second = grid.getChildAt(1).findViewById(R.id.text_view_exercise_index);
        // The second cell, whose bean has num 1, is labelled "2": labels are one-based.
        assertEquals("2", second.getText().toString());

        second.performClick();
        assertTrue(card.isFinishing());
        // The tap is expected to close the card with RESULT_CODE rather than the platform's
        // default codes.
        assertEquals(ExtendExerciseCardActivity.RESULT_CODE, shadowOf(card).getResultCode());
        Intent result = shadowOf(card).getResultIntent();
        // POSITION carries the zero-based cell index, 1 for the tapped second cell.
        assertEquals(1, result.getIntExtra(ExtendExerciseCardActivity.POSITION, -1));
    }
}
