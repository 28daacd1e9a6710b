/*
 * Opens the list of excellent exercises for a lesson and checks two ways out of it. open serves
 * two students' entries, launches the screen through its static start on a bare activity and
 * builds it from the recorded intent. Each test calls open first, so env is set before stop closes
 * it. The first test awaits the student count, checks that the header, count and list stack top to
 * bottom, and taps back with a real down and up pair. The second test taps the first student and
 * checks the report intent.
 */
package com.callaria.superclass.homework.newexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CustomListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseExcellentActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void listsTheLessonsExcellentExercises() throws Exception {
        ExerciseExcellentActivity excellent = open();

        TextView count = excellent.findViewById(R.id.text_view_student_count);
        // The expected text is formatted from the same string resource with 2, so the check does
        // not depend on the wording.
        String twoStudents = excellent.getString(R.string.student_count, 2);
        assertTrue(SuperclassTestEnv.await(() -> twoStudents.equals(count.getText().toString())));
        assertEquals(View.GONE, excellent.findViewById(R.id.exerciseexcellent_nodata_view).getVisibility());

        // the header's back, at the top over the count and the list, is where a finger finds it
        shadowOf(Looper.getMainLooper()).idle();
        View back = excellent.findViewById(R.id.exerciseresult_left_btn_container);
        assertTrue(back.getBottom() <= count.getTop()
                && count.getBottom() <= excellent.findViewById(R.id.exerciseexcellent_listview).getTop());
        // Both events share one down time and the up comes 50 ms later, like a quick tap. The
        // coordinates come from back's left and top, which are relative to its parent.
        long now = SystemClock.uptimeMillis();
        float x = back.getLeft() + back.getWidth() / 2f, y = back.getTop() + back.getHeight() / 2f;
        View content = excellent.findViewById(R.id.activity_exercise_exerciseresult);
        // Dispatching to the content view, rather than calling performClick, goes through hit
        // testing, so a view lying over the button would take the tap.
        content.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        content.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The view posts its click to the looper after the up event, so idling runs it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(excellent.isFinishing());
    }

    @Test
    public void aStudentTappedOpensThatStudentsReport() throws Exception {
        ExerciseExcellentActivity excellent = open();
        CustomListView list = excellent.findViewById(R.id.exerciseexcellent_listview);
        // The adapter count includes the header views, so they are subtracted to get the 2
        // students.
        assertTrue(SuperclassTestEnv.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() == 2));

        // 小明, the list's first student, under its pull-to-refresh header
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent report = shadowOf(excellent).getNextStartedActivity();
        assertEquals(ExerciseReportNewActivity.class.getName(), report.getComponent().getClassName());
        // U-1 is the first entry's user_number.
        assertEquals("U-1", report.getStringExtra("EXTRA_USER_NUMBER"));
    }

    /** Two students' excellent exercises, opened the way the exercise report's "this lesson's excellent exercises" link does. */
    private ExerciseExcellentActivity open() throws Exception {
        // This body has no code and msg wrapper, unlike the other answers in these tests.
        env = new SuperclassTestEnv("homework/excellentList", "{\"clazz_lesson_id\":\"L-31\",\"excellent_list\":["
                + "{\"score\":98,\"user\":{\"name\":\"小明\",\"user_number\":\"U-1\",\"icon\":\"\"}},"
                + "{\"score\":95,\"user\":{\"name\":\"小红\",\"user_number\":\"U-2\",\"icon\":\"\"}}]}");
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        ExerciseExcellentActivity.start(report, "L-31", "S-4", true);
        return Robolectric.buildActivity(ExerciseExcellentActivity.class, shadowOf(report).getNextStartedActivity()).setup().get();
    }
}
