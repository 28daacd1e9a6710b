/*
 * Exercises the extend exercise screen in three modes, each reached through a different start
 * overload: optional exercises after a submitted homework, similar-question practice from the
 * error book, and wrong-question redo. With optional exercises, each choice question is answered
 * and checked, each check posts one submitOptional request, and the answer sheet's submit closes
 * both screens. In similar practice, looking over a subjective answer is enough to complete the
 * error-book sheet. In redo with nothing stubbed, the error view appears and a retry asks again.
 * The counting helpers read env.backend's request log, so they only see requests made during the
 * current test.
 */
package com.callaria.superclass.homework.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.errorbook.ui.ErrorBookAnswerSheetActivity;
import com.callaria.superclass.ui.view.BaseErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ExtendExerciseActivityTest {

    /**
     * Created per test with that test's canned answers; stop() closes it.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void everyOptionalExerciseAnsweredAndCheckedTheSheetHandsThemIn() throws Exception {
        // Both questions come from question(), so they share ChoiceAnswers.QUESTION and differ
        // only by id; submitOptional answers with empty data.
        env = new SuperclassTestEnv("homework/v3/resultOptional", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L-31\","
                + "\"homeworkQuestionOptionalDetails\":[" + question("X1") + "," + question("X2") + "]}}",
                "homework/v3/submitOptional", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        Activity submitted = Robolectric.buildActivity(Activity.class).setup().get();
        // what the exercise-submitted page's "optional exercises" icon does
        ExtendExerciseActivity.start(submitted, "L-31", "R-8", 0, "", "", 1);
        ExtendExerciseActivity extend = Robolectric.buildActivity(ExtendExerciseActivity.class,
                shadowOf(submitted).getNextStartedActivity()).setup().get();

        assertEquals("拓展练习", ((TextView) extend.findViewById(R.id.tv_exercise_title)).getText().toString());
        TextView total = extend.findViewById(R.id.tv_totalsize);
        // The total shows the number of questions in resultOptional, 2 here, once that answer has
        // been applied.
        assertTrue(SuperclassTestEnv.await(() -> "2".equals(total.getText().toString())));
        // the question to answer shows once (the answered view under it stays empty until its answer is checked)
        assertEquals(1, ChoiceAnswers.shown(extend.findViewById(R.id.exercise_vp), "1 + 1 = ?").size());

        // each question answered, then its answer checked (taps two seconds apart: quicker ones are ignored)
        ViewPager pages = extend.findViewById(R.id.exercise_vp);
        // Option A is picked on every page before any check; the handsInA assertions below expect
        // A in each submitted request.
        ChoiceAnswers.chooseAOnEveryPage(pages);
        for (View check : ChoiceAnswers.views(pages, R.id.tv_check_answer)) {
            // With shorter gaps between taps, fewer than two submitOptional requests reach the
            // backend and the await below times out.
            Thread.sleep(2000);
            check.performClick();
        }
        // Requests are logged in arrival order, and pages are checked in order, so index 0 is X1
        // and index 1 is X2.
        assertTrue(SuperclassTestEnv.await(() -> checked().size() == 2));
        assertTrue(checked().get(0), ChoiceAnswers.handsInA(checked().get(0), "X1"));
        assertTrue(checked().get(1), ChoiceAnswers.handsInA(checked().get(1), "X2"));

        // the answer sheet: all done; its submit closes both screens
        extend.findViewById(R.id.tv_anser_sheet).performClick();
        Intent sheet = shadowOf(extend).getNextStartedActivity();
        // The sheet intent is replayed into the card screen so its notice and submit can be
        // checked.
        ExtendExerciseCardActivity card = Robolectric.buildActivity(ExtendExerciseCardActivity.class, sheet).setup().get();
        assertEquals("真棒，你已经完成了所有的拓展练习！", ((TextView) card.findViewById(R.id.tv_cardnotice)).getText().toString());
        card.findViewById(R.id.tv_submit).performClick();
        // Robolectric does not hand a finished activity's result back by itself, so the card's
        // result code and intent are passed to extend here; extend finishing afterwards shows it
        // acted on that result.
        shadowOf(extend).receiveResult(sheet, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        assertTrue(card.isFinishing());
        assertTrue(extend.isFinishing());
    }

    @Test
    public void aSimilarSubjectiveExerciseCountsAsDoneOnceItsAnswerIsLookedOver() throws Exception {
        // A single retrain question with questionType 4 and a text stem, carrying no options.
        env = new SuperclassTestEnv("mic-wrong/v2/questionRetrain/getById", "{\"code\":0,\"msg\":\"\",\"data\":{\"questionRetrain\":{"
                + "\"qParenQuestiontId\":5,\"queRetrainList\":[{\"questionId\":\"S1\",\"questionType\":4,"
                + "\"questionStem\":[{\"type\":3,\"text\":\"Write 1 + 1 in words.\"}]}]}}}");
        Activity detail = Robolectric.buildActivity(Activity.class).setup().get();
        // what the error book's exercise detail "练习相似题" does
        ExtendExerciseActivity.start(detail, "L-31", "", 0, "Q-5", 2, "数学", 2);
        ExtendExerciseActivity extend = Robolectric.buildActivity(ExtendExerciseActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        assertEquals("练习相似题", ((TextView) extend.findViewById(R.id.tv_exercise_title)).getText().toString());
        TextView total = extend.findViewById(R.id.tv_totalsize);
        assertTrue(SuperclassTestEnv.await(() -> "1".equals(total.getText().toString())));

        // the subjective question has no option to pick: its answer is looked over with the button under it
        List<TextView> look = ChoiceAnswers.shown(extend.findViewById(R.id.exercise_vp), extend.getString(R.string.look_over_answer));
        // Exactly one look-over button is expected, one for the single question.
        assertEquals(1, look.size());
        look.get(0).performClick();

        extend.findViewById(R.id.tv_anser_sheet).performClick();
        ErrorBookAnswerSheetActivity sheet = Robolectric.buildActivity(ErrorBookAnswerSheetActivity.class,
                shadowOf(extend).getNextStartedActivity()).setup().get();
        // This mode's sheet is ErrorBookAnswerSheetActivity, and its notice reports everything
        // done after only the look-over tap.
        assertEquals("真棒，你已经完成了所有题目！", ((TextView) sheet.findViewById(R.id.tv_cardnotice)).getText().toString());
    }

    @Test
    public void retryAfterAFailedWrongQuestionRedoAsksForTheWrongQuestionsAgain() throws Exception {
        env = new SuperclassTestEnv(); // no wrong-question document: the request fails
        Activity errorBook = Robolectric.buildActivity(Activity.class).setup().get();
        // what the error book's "错题重做" does: no lesson id, the course's number
        ExtendExerciseActivity.start(errorBook, "", "", 0, "C-7", "数学", 3);
        ExtendExerciseActivity extend = Robolectric.buildActivity(ExtendExerciseActivity.class,
                shadowOf(errorBook).getNextStartedActivity()).setup().get();
        // errorView is a private field read by reflection; renaming it breaks this test.
        BaseErrorView error = ReflectionHelpers.getField(extend, "errorView");
        // The failed request is expected to switch the view to the Error type.
        assertTrue(SuperclassTestEnv.await(() -> error.getErrorType() == BaseErrorView.ErrorType.Error));

        // The count before the retry lets the wait below tell a new request from the first one.
        long asked = wrongQuestionRequests();
        // The retry button comes from the shared UI module, hence that module's R class.
        SuperclassTestEnv.touch(error.findViewById(com.callaria.superclass.ui.R.id.errorview_button));
        // asked again, and its failed answer shown again (none is left to arrive after the test)
        assertTrue(SuperclassTestEnv.await(() -> wrongQuestionRequests() > asked
                && error.getErrorType() == BaseErrorView.ErrorType.Error));
        // A failed load leaves the screen open.
        assertFalse(extend.isFinishing());
    }

    private long wrongQuestionRequests() {
        // Counts requests by path prefix, so any query string after the path doesn't matter.
        return env.backend.requests().stream().filter(r -> r.startsWith("/mic-wrong/v2/getWrongQuestion")).count();
    }

    private List<String> checked() {
        // Returns the submitOptional request lines in arrival order.
        return env.backend.requests().stream().filter(r -> r.startsWith("/homework/v3/submitOptional")).collect(Collectors.toList());
    }

    private static String question(String id) {
        // The id is spliced into the JSON unescaped, so it must not contain quotes; status 10 and
        // type 1 are fixed for both questions.
        return "{\"homeworkQuestionId\":\"" + id + "\",\"status\":10,\"homeworkQuestionType\":1," + ChoiceAnswers.QUESTION + "}";
    }
}
