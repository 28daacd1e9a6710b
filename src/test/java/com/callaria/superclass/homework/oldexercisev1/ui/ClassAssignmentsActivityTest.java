/*
 * Opens the lecture's exercises page by its route with a canned summary. It checks that the
 * teacher's name and comment show and that the three exercises fill two rows laid out in pairs. It
 * also checks that the graded wrong exercise reads 待订正 and that the summary request carried the
 * lecture id.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClassAssignmentsActivityTest {

    /**
     * Assigned in the test and closed by stop afterwards.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheLecturesExercisesInPairsWithTheTeachersComment() throws Exception {
        // Three exercises, the third with status 6 and answer_result 2, plus a comment text and a
        // teacher name.
        env = new SuperclassTestEnv("lecture/exercise/summary", "{\"user_lecture_id\":501,\"user_lecture_status\":31,"
                + "\"exercises\":[{\"exercise_id\":7,\"exercise_no\":1,\"exercise_status\":2},"
                + "{\"exercise_id\":8,\"exercise_no\":2,\"exercise_status\":2},{\"exercise_id\":9,\"exercise_no\":3,\"exercise_status\":6,\"answer_result\":2}],"
                + "\"exercise_comment\":{\"comment_text\":\"步骤清楚，继续保持\"},"
                + "\"exercise_comment_teacher\":{\"name\":\"王老师\",\"sex\":1}}");
        // the section page's route /homework/ClassAssignmentsActivity
        ARouter.getInstance().build("/homework/ClassAssignmentsActivity").withString("lecture_id", "LEC-3").navigation(env.app);
        // The route was started from the application context, so the intent is read from the
        // application's shadow.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        ClassAssignmentsActivity page = Robolectric.buildActivity(ClassAssignmentsActivity.class, intent).setup().get();

        TextView teacher = page.findViewById(R.id.classassignmentsactivity_teacher_name);
        // The teacher name arrives with the summary, so this check polls. The comment and its
        // container are read once it has passed.
        assertTrue(SuperclassTestEnv.await(() -> "王老师".equals(teacher.getText().toString())));
        assertEquals("步骤清楚，继续保持", ((TextView) page.findViewById(R.id.classassignmentsactivity_teacher_comment)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.classassignmentsactivity_teacher_comment_container).getVisibility());
        // three exercises, two to a row, the pair side by side
        ListView list = page.findViewById(R.id.classassignmentsactivity_listview);
        // Three exercises at two to a row give two rows: one pair, and exercise 3 in the second
        // row.
        assertEquals(2, list.getAdapter().getCount());
        // Rows exist only after the list lays out, so the test waits for a first child.
        assertTrue(SuperclassTestEnv.await(() -> list.getChildCount() > 0));
        View one = list.getChildAt(0).findViewById(R.id.classassignmentitemview_item_one);
        View two = list.getChildAt(0).findViewById(R.id.classassignmentitemview_item_two);
        // Side by side means the second item starts at or after the first one's right edge and
        // shares its top.
        assertTrue(one.getWidth() > 0 && two.getLeft() >= one.getRight() && two.getTop() == one.getTop());
        // the graded wrong answer says what it awaits beside its mark
        assertEquals("待订正", ((TextView) list.getChildAt(1).findViewById(R.id.assignmentitemview_answer_result_wrong_text)).getText().toString());
        // The lecture_id extra LEC-3 must reach the summary request as lid=LEC-3.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/lecture/exercise/summary") && r.contains("lid=LEC-3")));
    }
}
