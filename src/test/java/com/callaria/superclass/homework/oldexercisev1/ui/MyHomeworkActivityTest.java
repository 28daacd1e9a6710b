/*
 * Opens a lecture's pager of exercises, one page each, in two ways. The first is directly through
 * ViewUtility.navigateToMyHomework, and the second is by tapping the second exercise on the
 * lecture's exercises page. Each pager page requests its own exercise detail from the canned
 * backend. The tests check the page count, the page opened at, the title, the requested exercise
 * ids and what each page shows for the canned detail.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.ui.header.HeadBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyHomeworkActivityTest {

    /**
     * Assigned in each test and closed by stop afterwards.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensTheLecturesExercisesOnePageEachAtTheTappedOneWithTheTeachersComment() throws Exception {
        // Every detail request gets this same answer, so both pages show the same comment and
        // teacher.
        env = new SuperclassTestEnv("lecture/exercise/detail", "{\"exercise_status\":6,\"comment\":{\"comment_text\":\"步骤写得很清楚\"},"
                + "\"comment_teacher\":{\"name\":\"王老师\",\"sex\":1}}");
        Activity lecture = Robolectric.buildActivity(Activity.class).setup().get();
        // what an exercise of the lecture's exercises page does when tapped
        ViewUtility.navigateToMyHomework(lecture, 1, "1", 0, new ArrayList<>(Arrays.asList(1, 2)), "LEC-3");
        // The navigation call passes exercise ids 1 and 2 and position 0, and the pager is built
        // from the intent it started.
        MyHomeworkActivity homework = Robolectric.buildActivity(MyHomeworkActivity.class,
                shadowOf(lecture).getNextStartedActivity()).setup().get();

        ViewPager pages = homework.findViewById(R.id.myassignmentactivity_viewpager);
        // Two ids give two pages, opened at index 0.
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // each page asks for its own exercise and shows it as the backend has it: here the teacher's comment
        assertTrue(SuperclassTestEnv.await(() -> ChoiceAnswers.views(pages, R.id.classassignmentsactivity_teacher_comment).stream()
                .filter(comment -> "步骤写得很清楚".equals(((TextView) comment).getText().toString())).count() == 2));
        // The trailing comma pins each id, so eid=1 cannot also match a longer id such as 10.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/lecture/exercise/detail") && r.contains("eid=1,")));
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/lecture/exercise/detail") && r.contains("eid=2,")));
        // The teacher name is read from the first pager child, since both pages got the same
        // detail answer.
        assertEquals("王老师", ((TextView) pages.getChildAt(0).findViewById(R.id.classassignmentsactivity_teacher_name)).getText().toString());
    }

    @Test
    public void theSecondExerciseTappedOnTheLecturesPageOpensAtItsPageAndTitle() throws Exception {
        // A summary with exercises 7 and 8, and a detail answer of status 2 for every page.
        env = new SuperclassTestEnv("lecture/exercise/summary", "{\"user_lecture_id\":501,\"user_lecture_status\":31,\"exercises\":["
                + "{\"exercise_id\":7,\"exercise_no\":1,\"exercise_status\":2},{\"exercise_id\":8,\"exercise_no\":2,\"exercise_status\":2}]}",
                "lecture/exercise/detail", "{\"exercise_status\":2}");
        // the lecture's exercises page, by the route the section page opens it with
        ARouter.getInstance().build("/homework/ClassAssignmentsActivity").withString("lecture_id", "LEC-3").navigation(env.app);
        ClassAssignmentsActivity lecture = Robolectric.buildActivity(ClassAssignmentsActivity.class,
                shadowOf(env.app).getNextStartedActivity()).setup().get();
        // Two exercises fill a single row, so the test waits for exactly one row.
        ListView rows = lecture.findViewById(R.id.classassignmentsactivity_listview);
        assertTrue(SuperclassTestEnv.await(() -> rows.getChildCount() == 1));
        // Tapping the right-hand item of that row opens the second exercise.
        rows.getChildAt(0).findViewById(R.id.classassignmentitemview_item_two).performClick();
        MyHomeworkActivity homework = Robolectric.buildActivity(MyHomeworkActivity.class,
                shadowOf(lecture).getNextStartedActivity()).setup().get();

        ViewPager pages = homework.findViewById(R.id.myassignmentactivity_viewpager);
        // The pager opens at index 1, the second exercise, and the head bar titles it 第2题.
        assertEquals(1, pages.getCurrentItem());
        assertEquals("第2题", ((HeadBar) homework.findViewById(R.id.myassignmentactivity_headbar)).getTitleTextView().getText().toString());
        // each page asks for its exercise and shows it before the test ends: not uploaded yet (status 2 without an
        // answer image), so no answer image
        assertTrue(SuperclassTestEnv.await(() -> ChoiceAnswers.views(pages, R.id.myassignmentactivity_my_answer_image_container).stream()
                .filter(image -> image.getVisibility() == View.GONE).count() == 2));
    }
}
