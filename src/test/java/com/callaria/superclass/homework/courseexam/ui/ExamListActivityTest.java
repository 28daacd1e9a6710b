/*
 * Opens the class exam list from a canned reply of two exams and checks the first row's name and
 * status label. Tapping that row asks the server for the exam's entry link. With an empty link
 * stored, the screen must show its failure toast instead of navigating.
 */
package com.callaria.superclass.homework.courseexam.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;


import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExamListActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheClassExamsAndAsksForTheTappedExamsEntry() throws Exception {
        env = new SuperclassTestEnv("exam/student/getClazzExamList", "{\"code\":0,\"msg\":\"\",\"data\":{\"examList\":["
                + "{\"examNumber\":\"E-1\",\"title\":\"期中测验\",\"beginTime\":1765000000,\"endTime\":1765100000,\"status\":10},"
                + "{\"examNumber\":\"E-2\",\"title\":\"单元测验\",\"beginTime\":1765000000,\"endTime\":1765100000,\"status\":40}]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // start only records an intent on the caller; the list activity is then built from that
        // intent so the class number reaches it.
        ExamListActivity.start(caller, "CLASS-8");
        Intent intent = shadowOf(caller).getNextStartedActivity();
        ExamListActivity list = Robolectric.buildActivity(ExamListActivity.class, intent).setup().get();

        RecyclerView exams = list.findViewById(R.id.recycler_view_exam);
        // The adapter may be attached only after the reply loads, so both its presence and its two
        // items are awaited.
        assertTrue(SuperclassTestEnv.await(() -> exams.getAdapter() != null && exams.getAdapter().getItemCount() == 2));
        // Rows exist only after the RecyclerView lays out, so the child count is awaited
        // separately from the item count.
        assertTrue(SuperclassTestEnv.await(() -> exams.getChildCount() > 0));
        View first = exams.getChildAt(0);
        assertEquals("期中测验", text(first, R.id.text_view_exam_name));
        assertEquals("进入考试", text(first, R.id.text_view_status_description));

        // the tapped exam's entry link: the server has none for it
        env.backend.store("/content/student/getJumpUrl", "{\"code\":0,\"msg\":\"\",\"data\":{\"jumpUrl\":\"\"}}");
        first.performClick();
        assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
        // The toast uses a custom view whose text id belongs to the ui module's R, not this
        // module's.
        TextView tip = ShadowToast.getLatestToast().getView().findViewById(com.callaria.superclass.ui.R.id.toast_tip_text);
        assertEquals("进入考试失败", tip.getText().toString());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
