/*
 * Checks the whole study plan screen, StudyAllPlanActivity, built from an explicit intent with the
 * date and a long categoryId. Study2Backend.start serves the plan and the lesson reservation
 * documents from the single backend shared by all study2 tests. The first test reads the day cards
 * and the task rows with texts, then opens the booking note by touching its bar and closes it with
 * its confirm button. The second test recreates the screen while the note is open and checks that
 * the note's content and tip survive.
 */
package com.valdenix.study2.allplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.study.R;
import com.valdenix.study2.Study2Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.LocalBackend;

/**
 * The whole study plan, opened by the intent its route /study/StudyAllPlanActivity gives (TodayPlanModuleView's
 * "all plan" button, with the day and the category): it shows the
 * backend's days as cards, each with the day's task rows of every subject, and offers the lesson booking note
 * when the backend has one.
 */
@RunWith(RobolectricTestRunner.class)
public class StudyAllPlanActivityTest {

    @Test
    public void showsTheDaysTasksAndTheBookingNote() throws Exception {
        // One day holding two task groups, with two tasks and one task, so the day's row list must
        // hold three rows. The reservation record makes the booking bar appear.
        LocalBackend backend = Study2Backend.start(
                "studyPlatform/v1/unit/plan/all",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"taskProgress\":{\"progressDesc\":\"已完成1/3\",\"progress\":33},"
                        + "\"pageInfo\":{\"hasMorePre\":false,\"hasMoreBack\":false,\"targetDateIdx\":2},"
                        + "\"allDayList\":[{\"dateDesc\":\"12月15日\",\"dateIdx\":2,\"weekOfDayDesc\":\"周二\","
                        + "\"header\":{\"headerTitle\":\"任务\"},\"taskListOfDay\":["
                        + "{\"taskList\":[{\"title\":\"数学 第3讲\"},{\"title\":\"数学 练习\"}]},"
                        + "{\"taskList\":[{\"title\":\"英语 单词\"}]}]}]}}",
                "studyPlatform/v1/unit/plan/lessonReservationRecord",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"content\":\"本周已约2节课\",\"tip\":\"上课前10分钟提醒\"}}");
        // categoryId is put as a long (7L), so a lookup by a long key finds it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyAllPlanActivity.class)
                .putExtra("date", "2026-12-15")
                .putExtra("categoryId", 7L);
        StudyAllPlanActivity screen = Robolectric.buildActivity(StudyAllPlanActivity.class, intent).setup().get();

        RecyclerView days = screen.findViewById(R.id.rv_all_plan);
        // Waits for exactly one day card whose texts include the first task title, so the checks
        // below run on a drawn card.
        assertTrue(SuperclassTestEnv.await(() -> days.getAdapter().getItemCount() == 1 && texts(days).contains("数学 第3讲")));
        List<String> shown = texts(days);
        assertTrue(shown.toString(), shown.contains("12月15日") && shown.contains("周二") && shown.contains("任务"));
        // the day's rows: both subjects' tasks, in order
        RecyclerView rows = days.getChildAt(0).findViewById(R.id.rv_task_list);
        // 3 = 2 + 1: the two groups are flattened into one list of rows.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertTrue(backend.requests().stream().anyMatch(r -> r.startsWith("/studyPlatform/v1/unit/plan/all")));
        assertTrue(SuperclassTestEnv.await(() -> screen.findViewById(R.id.course_book_ll).getVisibility() == View.VISIBLE));
        // the note opens from it, and its 确定 closes it
        SuperclassTestEnv.touch(screen.findViewById(R.id.course_book_ll));
        // The note is looked up by its tag in the screen's fragment manager; touching the bar must
        // have added it under that tag.
        DialogFragment note = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("course_book_dialog");
        TextView confirm = note.requireView().findViewById(R.id.confirm_btn);
        assertTrue(SuperclassTestEnv.await(() -> SuperclassTestEnv.seen(confirm)));
        assertEquals("确定", confirm.getText().toString());
        SuperclassTestEnv.touch(confirm);
        // The confirm touch must remove the note at once, with no waiting.
        assertFalse(note.isAdded());
    }

    @Test
    public void theOpenBookingNoteKeepsItsTextWhenTheScreenIsRecreated() throws Exception {
        Study2Backend.start("studyPlatform/v1/unit/plan/lessonReservationRecord",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"content\":\"本周已约【2节】课\",\"tip\":\"上课前10分钟提醒\"}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StudyAllPlanActivity.class)
                .putExtra("date", "2026-12-15")
                .putExtra("categoryId", 7L);
        ActivityController<StudyAllPlanActivity> controller = Robolectric.buildActivity(StudyAllPlanActivity.class, intent).setup();
        StudyAllPlanActivity screen = controller.get();
        assertTrue(SuperclassTestEnv.await(() -> screen.findViewById(R.id.course_book_ll).getVisibility() == View.VISIBLE));
        SuperclassTestEnv.touch(screen.findViewById(R.id.course_book_ll));

        // recreate destroys the activity and builds a new one; the note is looked up again in the
        // new screen's fragment manager, under the same tag.
        StudyAllPlanActivity again = controller.recreate().get();

        DialogFragment note = (DialogFragment) again.getSupportFragmentManager().findFragmentByTag("course_book_dialog");
        // Content and tip come from the restored note's views after recreation, not from the first
        // screen.
        assertEquals("本周已约2节课", ((TextView) note.requireView().findViewById(R.id.content_tv)).getText().toString());
        assertEquals("上课前10分钟提醒", ((TextView) note.requireView().findViewById(R.id.tip_tv)).getText().toString());
    }

    /**
     * Collects the text of every TextView in the tree, depth-first, parent before children. Unlike
     * find, it includes hidden views and returns an empty list when there are none.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
