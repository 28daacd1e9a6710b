/*
 * Starts the share card screen directly with a lesson id extra, against a stubbed homework/result
 * response holding an excellent result. It checks that each text view shows the matching field.
 * The teacher's name serves as the sign that the response has been bound, and the other views are
 * read right after it.
 */
package com.callaria.superclass.homework.oldexercisev2.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareExcellentExerciseActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theShareCardShowsTheExcellentResultTheServerSends() throws Exception {
        // Only the comment item with type 3 has text, and that text is what the comment view must
        // show. The ranking shown is user_submit_rank (2), not total_count (30).
        env = new SuperclassTestEnv("homework/result", "{\"status\":0,"
                + "\"user_excellent_info\":{\"be_chosen_times\":4,\"score\":96,\"rank\":{\"user_submit_rank\":2,\"total_count\":30},"
                + "\"user\":{\"name\":\"小明\"}},"
                + "\"general_comment\":{\"comment_items\":[{\"type\":1},{\"type\":3,\"text\":\"思路清楚，书写工整\"}]},"
                + "\"teacher\":{\"name\":\"王老师\"}}");
        // what ViewUtility.navigateToShareExcellent starts
        Intent intent = new Intent(env.app, ShareExcellentExerciseActivity.class).putExtra("CLAZZ_LESSON_ID", "lesson-7");
        // Only the lesson id extra is supplied; no navigation helper runs in this test.
        ShareExcellentExerciseActivity screen = Robolectric.buildActivity(ShareExcellentExerciseActivity.class, intent).setup().get();

        TextView teacher = screen.findViewById(R.id.share_teacher_name_view);
        // The name is the wait condition, so the later assertions assume every view was filled in
        // the same binding pass.
        assertTrue(SuperclassTestEnv.await(() -> "王老师".equals(teacher.getText().toString())));
        assertEquals("2", text(screen, R.id.share_my_ranking_view));
        assertEquals("4", text(screen, R.id.share_my_good_times_view));
        // The score 96 is shown with a unit suffix, and the user's name is shown inside a
        // sentence, not on its own.
        assertEquals("96分", text(screen, R.id.share_score_view));
        assertEquals("恭喜小明获得优秀", text(screen, R.id.share_name_view));
        assertEquals("思路清楚，书写工整", text(screen, R.id.share_teacher_comment_view));
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    private static String text(ShareExcellentExerciseActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
