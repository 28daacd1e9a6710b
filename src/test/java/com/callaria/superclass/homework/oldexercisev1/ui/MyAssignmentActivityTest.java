/*
 * Opens the record of an exercise's last answers through ViewUtility.navigateToMyAssignment, with
 * hand-built data of status 8 plus a comment and a teacher. It checks that the teacher's name and
 * comment show in their container and that the upload container stays hidden.
 */
package com.callaria.superclass.homework.oldexercisev1.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.utils.ViewUtility;
import com.callaria.superclass.homework.oldexercisev1.bean.ClassAssignmentsDetailData;
import com.callaria.superclass.homework.oldexercisev1.bean.ExerciseCommentData;
import com.callaria.superclass.homework.oldexercisev1.bean.ExerciseCommentTeacher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyAssignmentActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theLastAnswersRecordShowsTheTeachersComment() throws Exception {
        // No backend answers are set, since the page takes what it shows from the data passed in.
        env = new SuperclassTestEnv();
        // The fields are set directly on the bean, so these are the names the page reads.
        ClassAssignmentsDetailData lastTime = new ClassAssignmentsDetailData();
        lastTime.exercise_status = 8;
        lastTime.comment = new ExerciseCommentData();
        lastTime.comment.comment_text = "第二步再检查一下";
        lastTime.comment_teacher = new ExerciseCommentTeacher();
        lastTime.comment_teacher.name = "王老师";
        Activity exercise = Robolectric.buildActivity(Activity.class).setup().get();
        // what an exercise page's "last time" link does
        ViewUtility.navigateToMyAssignment(exercise, lastTime);
        // Built from the intent the navigation call started on the exercise activity.
        MyAssignmentActivity record = Robolectric.buildActivity(MyAssignmentActivity.class,
                shadowOf(exercise).getNextStartedActivity()).setup().get();

        assertEquals("王老师", ((TextView) record.findViewById(R.id.classassignmentsactivity_teacher_name)).getText().toString());
        assertEquals("第二步再检查一下", ((TextView) record.findViewById(R.id.classassignmentsactivity_teacher_comment)).getText().toString());
        assertEquals(View.VISIBLE, record.findViewById(R.id.myassignmentactivity_teacher_comment_container).getVisibility());
        // With status 8 the upload container is expected to be gone while the comment container
        // shows.
        assertEquals(View.GONE, record.findViewById(R.id.myassignmentactivity_upload_container).getVisibility());
    }
}
