/*
 * Checks that the wrong-question detail screen opens on the question tapped in the list. It
 * receives three ids and the tapped one, and pages through the ids in a ViewPager. Each page asks
 * the backend for its own question detail and shows the question stem. A single canned
 * listQuestionDetail reply answers every page's request. That is why the stem 1/2 + 1/3 = ? is
 * expected on all three pages.
 */
package com.callaria.superclass.homework.errorbook.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.IntStream;

@RunWith(RobolectricTestRunner.class)
public class ExerciseDetailActivityTest {

    /**
     * Built inside the test and closed by stop() once the test is over.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensAtTheWrongQuestionTappedInTheListAndShowsIt() throws Exception {
        // A one-element data list is returned for every detail request, whichever id it names.
        // This gives each page the same stem to wait for.
        env = new SuperclassTestEnv("mic-wrong/v2/listQuestionDetail", "{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"status\":30,\"homeworkQuestionType\":4,\"lessonName\":\"分数的加法\",\"lessonSortIdx\":3,"
                + "\"questionStem\":[{\"type\":3,\"text\":\"1/2 + 1/3 = ?\"}]}]}");
        // A plain Activity gives start() a context to launch from. Its shadow then yields the
        // intent that start() built.
        Activity list = Robolectric.buildActivity(Activity.class).setup().get();
        // what the error book's list does for its second wrong question
        ExerciseDetailActivity.start(list, new ArrayList<>(Arrays.asList("W1", "W2", "W3")), "W2", 2);
        ExerciseDetailActivity detail = Robolectric.buildActivity(ExerciseDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();

        ViewPager questions = detail.findViewById(R.id.exercise_vp);
        // One pager page per id passed in, so three for W1, W2 and W3.
        assertEquals(3, questions.getAdapter().getCount());
        // W2 sits at index 1 of [W1, W2, W3], so the pager must open on item 1.
        assertEquals(1, questions.getCurrentItem());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_exercise_delete).getVisibility());

        // the question's page asks the backend for it and shows its stem
        assertTrue(SuperclassTestEnv.await(() -> ChoiceAnswers.views(questions, R.id.tv_question_text).stream()
                .anyMatch(stem -> "1/2 + 1/3 = ?".equals(((TextView) stem).getText().toString()))));
        // The id travels as a quoted JSON string in the request body. The check looks for "W2"
        // with its quotes, so a longer id that contains W2 does not match.
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/mic-wrong/v2/listQuestionDetail") && r.contains("\"W2\"")));
        // the pages beside it (W1, W3) ask for theirs too: each of the three shows its stem before the test ends
        assertTrue(SuperclassTestEnv.await(() -> questions.getChildCount() == 3 && IntStream.range(0, 3).allMatch(page ->
                ChoiceAnswers.views(questions.getChildAt(page), R.id.tv_question_text).stream()
                        .anyMatch(stem -> "1/2 + 1/3 = ?".equals(((TextView) stem).getText().toString())))));
    }
}
