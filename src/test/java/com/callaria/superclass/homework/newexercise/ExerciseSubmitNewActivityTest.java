/*
 * Checks the submitted-exercise page opened two ways: through its start method and through a
 * homework_success deep link. Both use the same canned result for lesson L-31, and each test waits
 * for the title built from that answer. The first test then taps the look-result button and checks
 * that the started LookExerciseActivity intent carries the lesson id. The second checks the page's
 * top-to-bottom layout order and that the two question cards share a row.
 */
package com.callaria.superclass.homework.newexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExerciseSubmitNewActivityTest {

    /** The lesson's handed-in exercise (status 20), as the backend answers for lesson L-31. */
    private static final String RESULT = "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L-31\","
            + "\"homeworkStatus\":25,\"clazzVo\":{\"idx\":2,\"lessonName\":\"分数的加法\"},\"homeworkQuestionDetails\":["
            + "{\"status\":20,\"homeworkQuestionType\":4},{\"status\":20,\"homeworkQuestionType\":4}]}}";

    /**
     * Assigned in each test and closed by stop afterwards.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void namesTheFinishedLessonExerciseAndOpensItsAnswers() throws Exception {
        // RESULT holds clazzVo idx 2 and two questions, which give the title and the two cards.
        env = new SuperclassTestEnv("homework/student/v5/result", RESULT);
        Activity entrance = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exercise entrance does for a handed-in exercise (status 20)
        ExerciseSubmitNewActivity.start(entrance, false, "L-31");
        // Built from the intent that start recorded on the entrance's shadow.
        ExerciseSubmitNewActivity submitted = Robolectric.buildActivity(ExerciseSubmitNewActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();

        TextView title = submitted.findViewById(R.id.text_view_submit_title);
        // idx 2 becomes 第3讲 in the expected title, one above the idx.
        assertTrue(SuperclassTestEnv.await(() -> "你已完成 第3讲分数的加法练习题".equals(title.getText().toString())));

        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        submitted.findViewById(R.id.tv_look_exercise_result).performClick();
        // The look button starts its target from the submitted page, so the intent is read from
        // that page's shadow.
        Intent look = shadowOf(submitted).getNextStartedActivity();
        assertEquals(LookExerciseActivity.class.getName(), look.getComponent().getClassName());
        // The lesson id must arrive under the clazzLessonId extra.
        assertEquals("L-31", look.getStringExtra("clazzLessonId"));
    }

    @Test
    public void theHomeworkSuccessLinkOpensTheHandedInExercise() throws Exception {
        env = new SuperclassTestEnv("homework/student/v5/result", RESULT);
        // openDeepLink yields the intent for a query with action type, isForRevise and lectureId,
        // and the page is built from that intent.
        ExerciseSubmitNewActivity submitted = Robolectric.buildActivity(ExerciseSubmitNewActivity.class,
                env.openDeepLink("action_type=homework_success&isForRevise=false&lectureId=L-31")).setup().get();

        TextView title = submitted.findViewById(R.id.text_view_submit_title);
        assertTrue(SuperclassTestEnv.await(() -> "你已完成 第3讲分数的加法练习题".equals(title.getText().toString())));
        // top to bottom: back, the logo, the title, the questions' cards side by side, then 查看结果
        shadowOf(Looper.getMainLooper()).idle();
        GridView cards = submitted.findViewById(R.id.grid_view_exercise);
        View logo = submitted.findViewById(R.id.iv_logo);
        assertTrue(submitted.findViewById(R.id.image_view_back).getBottom() <= logo.getTop());
        assertTrue(logo.getHeight() > 0 && logo.getBottom() <= title.getTop() && title.getBottom() <= cards.getTop());
        // Equal tops for the first two grid children mean both cards sit in one row.
        assertEquals(cards.getChildAt(0).getTop(), cards.getChildAt(1).getTop());
        assertTrue(cards.getBottom() <= submitted.findViewById(R.id.tv_look_exercise_result).getTop());
    }
}
