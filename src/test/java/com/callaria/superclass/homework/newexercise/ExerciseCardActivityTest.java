/*
 * Checks the answer card of a new-style exercise. The exercise screen is started through its
 * static start after a pause of more than a second, and its title is awaited from the v5 result
 * body. Its answer-sheet button then starts the card. The card's grid must hold the body's two
 * questions, and its notice must count both as unanswered. Tapping the second index must set the
 * card's result code with position 1 and finish the card.
 */
package com.callaria.superclass.homework.newexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ExerciseCardActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void countsTheUnansweredQuestionsAndTakesTheExerciseBackToTheTappedOne() throws Exception {
        env = new SuperclassTestEnv("homework/student/v5/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L-31\","
                + "\"homeworkStatus\":10,\"clazzVo\":{\"idx\":2,\"lessonName\":\"分数的加法\"},\"homeworkQuestionDetails\":["
                + "{\"status\":10,\"homeworkQuestionType\":4},{\"status\":10,\"homeworkQuestionType\":4}]}}");
        Activity entrance = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        // 10 matches the body's homeworkStatus; the other arguments are passed as given.
        ExerciseResultNewActivity.start(entrance, "L-31", "", 10, false, 0);
        ExerciseResultNewActivity exercise = Robolectric.buildActivity(ExerciseResultNewActivity.class,
                shadowOf(entrance).getNextStartedActivity()).setup().get();
        TextView title = exercise.findViewById(R.id.tv_course_title);
        // The title shows idx 2 as 课节3 followed by lessonName, so the lesson number displayed is
        // idx plus one.
        assertTrue(SuperclassTestEnv.await(() -> "课节3: 分数的加法".equals(title.getText().toString())));

        // the exercise's answer sheet button
        exercise.findViewById(R.id.tv_anser_sheet).performClick();
        ExerciseCardActivity card = Robolectric.buildActivity(ExerciseCardActivity.class,
                shadowOf(exercise).getNextStartedActivity()).setup().get();

        GridView questions = card.findViewById(R.id.gv_exercisecard);
        assertEquals(2, questions.getAdapter().getCount());
        // Both details have status 10 and the notice counts 2 unanswered; only the start of the
        // notice text is compared.
        assertTrue(((TextView) card.findViewById(R.id.tv_cardnotice)).getText().toString().startsWith("还有2道题没有作答"));

        // getView builds a fresh row for position 1, and the click on its index view is what sets
        // the result, not a grid item click.
        questions.getAdapter().getView(1, null, questions).findViewById(R.id.text_view_exercise_index).performClick();
        ShadowActivity shadowCard = shadowOf(card);
        assertEquals(ExerciseCardActivity.RESULT_CODE, shadowCard.getResultCode());
        assertEquals(1, shadowCard.getResultIntent().getIntExtra(ExerciseCardActivity.POSITION, -1));
        assertTrue(card.isFinishing());
    }
}
