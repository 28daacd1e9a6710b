/*
 * Checks the list of a student's placement tests. The screen is started directly by intent, and it
 * loads the submitted tests from the backend. It shows each test's start time after a prefix
 * string. Tapping a test starts the placement result screen for that test's exam number. List
 * positions count any header rows, so every index is offset by the header count.
 */
package com.callaria.superclass.homework.layerexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.layerexam.bean.EvaluationRecordList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.callaria.superclass.homework.R;

@RunWith(RobolectricTestRunner.class)
public class EvaluationRecordListActivityTest {

    /**
     * Built by the test with the submit list reply, and closed by stop().
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheStudentsTestsWithTheirStartTimesAndOpensATestsResult() throws Exception {
        // Two records. The first has a start time string and the second has none. Both have an
        // exam number and a record number.
        env = new SuperclassTestEnv("exam/layer/getStudentSubmitList", "{\"code\":0,\"msg\":\"\",\"data\":{\"hasMore\":0,"
                + "\"nextQueryStartId\":0,\"submitInfoList\":["
                + "{\"examName\":\"数学分层测\",\"subjectName\":\"数学\",\"doExamStartTimeStr\":\"12-10 19:00\",\"examNumber\":\"LX-1\",\"examUserRecordNumber\":\"R-1\"},"
                + "{\"examName\":\"语文分层测\",\"subjectName\":\"语文\",\"examNumber\":\"LX-2\",\"examUserRecordNumber\":\"R-2\"}]}}");
        // what the route /exam/EvaluationRecordListActivity starts (its group can't join yet)
        EvaluationRecordListActivity records = Robolectric.buildActivity(EvaluationRecordListActivity.class,
                new Intent(env.app, EvaluationRecordListActivity.class)).setup().get();

        ListView list = records.findViewById(R.id.evaluation_record_listview);
        // Counts only data rows: the adapter total minus header and footer views must be exactly
        // 2.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter() != null
                && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2));
        // Data rows follow the headers, so the first record's index equals the header count. With
        // one header it would be 1, and the second record 2.
        int first = list.getHeaderViewsCount();
        // the first test's start time, through string exam_record_time_prefix
        TextView time = list.getAdapter().getView(first, null, list).findViewById(R.id.evaluation_record_tv_time);
        // The prefix string is followed by a space and then the time, hence the leading space.
        assertTrue(time.getText().toString(), time.getText().toString().endsWith(" 12-10 19:00"));
        // getItem takes the same header-inclusive index as getView.
        EvaluationRecordList.EvaluationRecord record = (EvaluationRecordList.EvaluationRecord) list.getAdapter().getItem(first + 1);
        assertEquals("语文分层测", record.getExamName());

        // The click uses that header-inclusive position too, picking the second record.
        list.performItemClick(null, first + 1, 0);
        Intent result = shadowOf(records).getNextStartedActivity();
        assertEquals(StratifiedExamResultActivityKt.class.getName(), result.getComponent().getClassName());
        // The tapped record's exam number, LX-2, is passed to the result screen.
        assertEquals("LX-2", result.getStringExtra("LAYER_EXTRA_EXAM_NUMBER"));
    }
}
