/*
 * Drives the student exercise page against canned result and submit answers. The first test starts
 * an exercise not yet answered and goes through the first-time notice, the header and the first
 * question. It then chooses A on every page and opens the answer card. After the submit tap it
 * checks the submit request and the submitted page that was started. The second test gives the
 * result a null data field and expects the page's error view to switch to NoData. Each test
 * creates its own environment, and stop closes it afterwards.
 */
package com.callaria.superclass.homework.newexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.storage.HomeworkPrefHelper;
import com.callaria.superclass.ui.view.BaseErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExerciseResultNewActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void everyQuestionAnsweredTheLessonsExerciseIsHandedIn() throws Exception {
        // The result answer holds two choice questions, H1 and H2, built by question. The submit
        // answer reports zero coins.
        env = new SuperclassTestEnv("homework/student/v5/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L-31\","
                + "\"homeworkStatus\":10,\"clazzVo\":{\"idx\":2,\"lessonName\":\"分数的加法\"},\"homeworkQuestionDetails\":["
                + question("H1") + "," + question("H2") + "]}}",
                "homework/student/v5/submit", "{\"code\":0,\"msg\":\"\",\"data\":{\"coinCount\":0}}");
        env.useToggles("exam", null);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exercise entrance does for an exercise not yet answered (status 10)
        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        // The arguments fill the same extras the second test sets by hand: lesson id, an empty
        // user number, status 10, isCorrect false and skip position 0.
        ExerciseResultNewActivity.start(caller, "L-31", "", 10, false, 0);
        // The page is built from the intent that start recorded on the caller's shadow, so start
        // must run before this line.
        ExerciseResultNewActivity page = Robolectric.buildActivity(ExerciseResultNewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();

        // the first visit: the first-time notice lies over the page; a tap puts it away and the page remembers it
        View notice = page.findViewById(R.id.first_notice);
        assertTrue(SuperclassTestEnv.await(() -> notice.getVisibility() == View.VISIBLE));
        notice.performClick();
        assertEquals(View.GONE, notice.getVisibility());
        // Dismissing the notice leaves a non-empty first-question mark in HomeworkPrefHelper,
        // which the test reads as the page remembering it.
        assertFalse(TextUtils.isEmpty(HomeworkPrefHelper.Companion.getInstance(page).getIsFirstQuestion()));

        TextView title = page.findViewById(R.id.tv_course_title);
        // clazzVo idx 2 with lesson name 分数的加法 gives the expected title 课节3: 分数的加法, one above the
        // idx. The total of 2 counts H1 and H2.
        assertTrue(SuperclassTestEnv.await(() -> "课节3: 分数的加法".equals(title.getText().toString())));
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_totalsize)).getText().toString());
        // the first question stands at the top of its page, under the header, not down at the bottom
        List<TextView> question = ChoiceAnswers.shown(page.findViewById(R.id.exercise_vp), "1 + 1 = ?");
        assertEquals(1, question.size());
        // Exactly one visible view shows the first question's text, and its
        // ChoiceAnswers.heightShare must stay below one third.
        assertTrue(ChoiceAnswers.heightShare(question.get(0)) < 1 / 3f);

        // Both pages are answered before the sheet opens, which is what makes the card's notice
        // report that all exercises are answered.
        ChoiceAnswers.chooseAOnEveryPage(page.findViewById(R.id.exercise_vp));
        page.findViewById(R.id.tv_anser_sheet).performClick();
        ExerciseCardActivity card = Robolectric.buildActivity(ExerciseCardActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertTrue(((TextView) card.findViewById(R.id.tv_cardnotice)).getText().toString().startsWith("所有练习已经回答完毕"));
        Thread.sleep(2000); // submit ignores a tap within two seconds of the last one (the exercise's start)
        card.findViewById(R.id.tv_submit).performClick();

        // The card finishes once the submit goes through, so the test waits for isFinishing before
        // it reads the recorded requests.
        assertTrue(SuperclassTestEnv.await(card::isFinishing));
        // findFirst().get() throws if no submit request was recorded, which fails the test here.
        // The request itself is the failure message of the next assertion.
        String submitted = env.backend.requests().stream().filter(r -> r.startsWith("/homework/student/v5/submit")).findFirst().get();
        assertTrue(submitted, ChoiceAnswers.handsInA(submitted, "H1", "H2"));
        // the submitted page (with the app-rating prompt over it)
        List<String> opened = new ArrayList<>();
        // The card may start more than one activity, so every started intent is drained and only
        // the presence of the submitted page is checked, not its order.
        for (Intent next; (next = shadowOf(card).getNextStartedActivity()) != null; ) {
            opened.add(next.getComponent().getClassName());
        }
        assertTrue(opened.toString(), opened.contains(ExerciseSubmitNewActivity.class.getName()));
    }

    @Test
    public void anEmptyAnswerShowsTheNoDataView() throws Exception {
        // A successful code with data null is the empty answer that should lead to the NoData
        // view.
        env = new SuperclassTestEnv("homework/student/v5/result", "{\"code\":0,\"msg\":\"\",\"data\":null}");
        // what ExerciseResultNewActivity.start puts in for an exercise not yet answered (status 10)
        Intent intent = new Intent(env.app, ExerciseResultNewActivity.class).putExtra("clazzLessonId", "L-31").putExtra("userNumber", "")
                .putExtra("homeworkStatus", Integer.valueOf(10)).putExtra("isCorrect", false).putExtra("skipPosition", 0);
        ExerciseResultNewActivity page = Robolectric.buildActivity(ExerciseResultNewActivity.class, intent).setup().get();

        // Waiting for the result request first makes sure the error view is checked after the load
        // began, not before.
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/homework/student/v5/result"))));
        // errorView is a private field read by reflection, so renaming it breaks this test.
        BaseErrorView error = ReflectionHelpers.getField(page, "errorView");
        assertTrue(SuperclassTestEnv.await(() -> error.getErrorType() == BaseErrorView.ErrorType.NoData));
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /**
     * Builds one choice question of type 1 and status 0 with the given id. ChoiceAnswers.QUESTION
     * must be JSON members that complete the object after the comma.
     */
    private static String question(String id) {
        return "{\"homeworkQuestionId\":\"" + id + "\",\"status\":0,\"homeworkQuestionType\":1," + ChoiceAnswers.QUESTION + "}";
    }
}
