/*
 * Checks the error-book answer sheet from start() to result: the request code start() uses, the
 * notice and grid built from the question list, and the result code set when submit is tapped. A
 * fresh environment is opened before each test and closed after it.
 */
package com.callaria.superclass.homework.errorbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class ErrorBookAnswerSheetActivityTest {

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
    public void allAnsweredTheSheetSaysSoAndSubmittingEndsThePractice() {
        // What ExtendExerciseActivity (types 2 and 3, the wrong-question practice) hands over: one entry a question,
        // status 1 where its fragment is answered.
        List<QuestionBean> list = new ArrayList<>();
        // Two entries, numbered 0 and 1, both with status 1, which the sheet must treat as all
        // answered.
        for (int i = 0; i < 2; i++) {
            QuestionBean bean = new QuestionBean();
            bean.setNum(i);
            bean.setStatus(1);
            list.add(bean);
        }
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorBookAnswerSheetActivity.start(caller, list);
        // The sheet is started for a result, so the recorded request carries both the intent and
        // the request code.
        ShadowActivity.IntentForResult request = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(ErrorBookAnswerSheetActivity.REQUEST_CODE, request.requestCode);

        ErrorBookAnswerSheetActivity sheet = Robolectric.buildActivity(ErrorBookAnswerSheetActivity.class, request.intent).setup().get();
        // With every entry answered, the notice must show the completion text.
        assertEquals("真棒，你已经完成了所有题目！", ((TextView) sheet.findViewById(R.id.tv_cardnotice)).getText().toString());
        // The grid's adapter holds one cell per list entry, here 2.
        assertEquals(2, ((GridView) sheet.findViewById(R.id.gv_exercisecard)).getAdapter().getCount());

        sheet.findViewById(R.id.tv_submit).performClick();
        assertTrue(sheet.isFinishing());
        // Tapping submit finishes the sheet with RESULT_CODE_FINISH as its result code.
        assertEquals(ErrorBookAnswerSheetActivity.RESULT_CODE_FINISH, shadowOf(sheet).getResultCode());
    }
}
