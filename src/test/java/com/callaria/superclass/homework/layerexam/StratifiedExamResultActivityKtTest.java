/*
 * Opens the layered exam result screen through its companion start, as a record list does, and
 * checks what the getExamResult body makes visible. The first test serves a score and one
 * recommended class. It checks the unenrolled view, the layout of the recommendation card once the
 * main looper is idle, and the hidden bottom button. The second test serves a body without
 * toolTipText and with an empty clazzList, and checks only that the score still shows. Both tests
 * await the score text before anything else, because it appears only after the request completes.
 */
package com.callaria.superclass.homework.layerexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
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

@RunWith(RobolectricTestRunner.class)
public class StratifiedExamResultActivityKtTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void aStudentWithoutAClassSeesTheScoreAndTheRecommendedClasses() throws Exception {
        env = new SuperclassTestEnv("exam/layer/getExamResult", "{\"code\":0,\"msg\":\"\",\"data\":{\"score\":82,"
                + "\"recommendDifficulty\":2,\"hasPassExam\":1,\"toolTipText\":\"建议选择难度2的班级\","
                + "\"clazzList\":[{\"clazzName\":\"思维A班\",\"clazzNumber\":\"C-9\",\"difficultyLevel\":2,"
                + "\"clazzDetail\":\"每周六 9:00\",\"lecturerTeacherList\":[{\"name\":\"王老师\"}]}]}}");
        // Its shadow records the intent that start sends, and the result screen is built from that
        // intent.
        Activity records = Robolectric.buildActivity(Activity.class).setup().get();
        // what the evaluation record list does for a tapped test
        StratifiedExamResultActivityKt.Companion.start(records, "LX-2", "R-2");
        // Building from the recorded intent gives the screen whatever start derived from LX-2 and
        // R-2.
        StratifiedExamResultActivityKt result = Robolectric.buildActivity(StratifiedExamResultActivityKt.class,
                shadowOf(records).getNextStartedActivity()).setup().get();

        TextView score = result.findViewById(R.id.stratified_result_head_view_tv_score);
        // The body's score 82 is shown as plain text; await polls for it because the answer
        // arrives asynchronously.
        assertTrue(SuperclassTestEnv.await(() -> "82".equals(score.getText().toString())));
        // With this body the enrolled view is hidden and the unenrolled view is shown.
        assertEquals(View.GONE, result.findViewById(R.id.stratifiedresultactivity_enrolled_view).getVisibility());
        assertEquals(View.VISIBLE, result.findViewById(R.id.stratifiedresultactivity_unenrolled_view).getVisibility());
        RecyclerView recommended = result.findViewById(R.id.stratified_result_unenrolled_view_rv_recommend);
        // One adapter item, matching the single entry in clazzList.
        assertEquals(1, recommended.getAdapter().getItemCount());
        // the class's card spans the list: its name, then the stars and its times, then the teacher beside the avatar
        shadowOf(Looper.getMainLooper()).idle();
        View card = recommended.getChildAt(0).findViewById(R.id.recommend_course_list_item_view);
        // The card spans the full width of the RecyclerView.
        assertEquals(recommended.getWidth(), card.getWidth());
        // The name's bottom edge may not pass the top of the difficulty row, so the two do not
        // overlap vertically.
        assertTrue(card.findViewById(R.id.tv_recommenditemview_tilte_view).getBottom()
                <= card.findViewById(R.id.ll_recommenditemview_difficulty).getTop());
        TextView teacher = card.findViewById(R.id.tv_recommenditemview_first_teacher_name);
        assertEquals("王老师", teacher.getText().toString());
        // The left edge of the teacher name is at or past the avatar's right edge, which puts the
        // name to the right of the avatar.
        assertTrue(teacher.getLeft() >= card.findViewById(R.id.recommenditemview_first_teacher_avatar).getRight());
        // no class to transfer from
        assertEquals(View.GONE, result.findViewById(R.id.stratifiedresultactivity_bottom_button_view).getVisibility());
    }

    @Test
    public void aResultWithoutATipStillShowsTheScore() throws Exception {
        // No toolTipText and an empty clazzList; the score must still be rendered from this body.
        env = new SuperclassTestEnv("exam/layer/getExamResult", "{\"code\":0,\"msg\":\"\",\"data\":{\"score\":64,"
                + "\"recommendDifficulty\":1,\"hasPassExam\":0,\"clazzList\":[]}}");
        Activity records = Robolectric.buildActivity(Activity.class).setup().get();
        StratifiedExamResultActivityKt.Companion.start(records, "LX-3", "R-3");
        StratifiedExamResultActivityKt result = Robolectric.buildActivity(StratifiedExamResultActivityKt.class,
                shadowOf(records).getNextStartedActivity()).setup().get();

        TextView score = result.findViewById(R.id.stratified_result_head_view_tv_score);
        assertTrue(SuperclassTestEnv.await(() -> "64".equals(score.getText().toString())));
    }
}
