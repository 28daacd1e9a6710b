/*
 * Exercises the page that shows a handed-in exercise. Most tests go through open, which cans a
 * result with the given questions, starts the page at a question position and waits for the title.
 * The tests then check the position counter and where question text and listening bars sit on the
 * pager pages. One checks that a checked answer, the 老师评语 label and the teacher's comment stack
 * top to bottom. Another expects the NoData error view for a null answer, and the last feeds one
 * QuestionView two questions in turn.
 */
package com.callaria.superclass.homework.newexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.QuestionView;
import com.callaria.superclass.ui.view.BaseErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LookExerciseActivityTest {

    /**
     * Set by open or by the test itself, and closed by stop after every test.
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheHandedInExerciseAtTheQuestionTheReportTapped() throws Exception {
        // what the exercise report does for its second question
        LookExerciseActivity page = open("{\"status\":20,\"homeworkQuestionType\":4},{\"status\":20,\"homeworkQuestionType\":4}", 1);

        // Position 1 is the second question, so the counter reads 2/ with the total of 2 beside
        // it.
        assertEquals("2/", ((TextView) page.findViewById(R.id.tv_currentsize)).getText().toString());
        assertEquals("2", ((TextView) page.findViewById(R.id.tv_totalsize)).getText().toString());
    }

    @Test
    public void showsEachQuestionAtTheTopOfItsPageUnderAListeningBarOnlyWhereItHasAudio() throws Exception {
        // what the exercise report does for its first question
        LookExerciseActivity page = open("{\"homeworkQuestionId\":\"H1\",\"status\":20,\"homeworkQuestionType\":1," + ChoiceAnswers.QUESTION + "},"
                + "{\"homeworkQuestionId\":\"H2\",\"status\":20,\"homeworkQuestionType\":1,\"questionStem\":["
                + "{\"type\":5,\"text\":\"[{\\\"typeEnum\\\":\\\"audio\\\",\\\"content\\\":\\\"http://audio.test/h2.mp3\\\"}]\"},"
                + "{\"type\":3,\"text\":\"听录音，写出听到的数\"}]}", 0);
        // H1 is a plain choice question. H2's stem has a type 5 item whose text is itself an
        // escaped JSON list holding one audio entry, followed by a type 3 text line.
        ViewPager pages = page.findViewById(R.id.exercise_vp);

        // no audio: no listening bar, the question at the top of its page
        List<TextView> question = ChoiceAnswers.shown(pages, "1 + 1 = ?");
        // Exactly one visible view shows H1's text, kept below one third by heightShare, and no
        // listening bar is on screen.
        assertEquals(1, question.size());
        assertTrue(ChoiceAnswers.heightShare(question.get(0)) < 1 / 3f);
        assertFalse(ChoiceAnswers.views(pages, R.id.exercise_listening_play_view).stream().anyMatch(ChoiceAnswers::onScreen));
        // a listening question: its bar above it, the question still near the top
        pages.setCurrentItem(1, false);
        List<TextView> listening = ChoiceAnswers.shown(pages, "听录音，写出听到的数");
        // Moving to page 1 without animation shows H2. Its bar sits above the text, so the bound
        // is loosened to one half.
        assertEquals(1, listening.size());
        assertTrue(ChoiceAnswers.heightShare(listening.get(0)) < 1 / 2f);
        // Here a listening bar must be on screen, unlike on H1's page.
        assertTrue(ChoiceAnswers.views(pages, R.id.exercise_listening_play_view).stream().anyMatch(ChoiceAnswers::onScreen));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn, so the checked answer fits on the page
    public void showsTheCheckedAnswerThenTheTeachersCommentUnderItsLabel() throws Exception {
        // Status 40, questionVersion 1, and one item of version 1 holding a submitted answer and
        // one comment item.
        LookExerciseActivity page = open("{\"homeworkQuestionId\":\"H1\",\"status\":40,\"questionVersion\":1,\"homeworkQuestionType\":4,"
                + "\"questionStem\":[{\"type\":3,\"text\":\"写出 3 的倍数\"}],\"questionItemList\":[{\"version\":1,"
                + "\"submitItem\":[{\"type\":3,\"text\":\"3、6、9\"}],\"commentItems\":[{\"type\":3,\"text\":\"写得很好\"}]}]}", 0);
        ViewPager pages = page.findViewById(R.id.exercise_vp);

        // the answer, then 老师评语, then the comment, each on its own line
        assertTrue(SuperclassTestEnv.await(() -> ChoiceAnswers.shown(pages, "老师评语").size() == 1));
        // The three texts are collected only after the label has shown, which the line above waits
        // for.
        List<TextView> answer = ChoiceAnswers.shown(pages, "3、6、9");
        List<TextView> label = ChoiceAnswers.shown(pages, "老师评语");
        List<TextView> comment = ChoiceAnswers.shown(pages, "写得很好");
        // Each text's top plus its height must not pass the next one's top, so the three keep this
        // order without overlapping.
        assertTrue(ChoiceAnswers.top(answer.get(0)) + answer.get(0).getHeight() <= ChoiceAnswers.top(label.get(0)));
        assertTrue(ChoiceAnswers.top(label.get(0)) + label.get(0).getHeight() <= ChoiceAnswers.top(comment.get(0)));
    }

    @Test
    public void anEmptyAnswerShowsTheNoDataView() throws Exception {
        // The intent is built by hand with the extra names start uses, against a result whose data
        // is null.
        env = new SuperclassTestEnv("homework/student/v5/result", "{\"code\":0,\"msg\":\"\",\"data\":null}");
        // what LookExerciseActivity.start puts in for the report's first question
        Intent intent = new Intent(env.app, LookExerciseActivity.class).putExtra("clazzLessonId", "L-31").putExtra("userNumber", "")
                .putExtra("homeworkStatus", Integer.valueOf(40)).putExtra("isCorrect", false).putExtra("skipPosition", 0);
        LookExerciseActivity page = Robolectric.buildActivity(LookExerciseActivity.class, intent).setup().get();

        // Waiting for the result request makes sure the error view is checked after loading began.
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/homework/student/v5/result"))));
        // errorView is a private field read by reflection, so its name is part of what this test
        // depends on.
        BaseErrorView error = ReflectionHelpers.getField(page, "errorView");
        assertTrue(SuperclassTestEnv.await(() -> error.getErrorType() == BaseErrorView.ErrorType.NoData));
        assertEquals(View.VISIBLE, error.getVisibility());
    }

    /** The handed-in exercise of lesson L-31 (the questions given) opened at the question of that position, once its title shows. */
    private LookExerciseActivity open(String questions, int position) throws Exception {
        // Wraps the given questions in a result for L-31 with clazzVo idx 2 and status 40.
        env = new SuperclassTestEnv("homework/student/v5/result", "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonNumber\":\"L-31\","
                + "\"homeworkStatus\":40,\"clazzVo\":{\"idx\":2,\"lessonName\":\"分数的加法\"},\"homeworkQuestionDetails\":[" + questions + "]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Thread.sleep(1100); // the student's taps are more than a second apart (the start ignores quicker ones)
        // Arguments: lesson L-31, an empty user number, status 40, isCorrect false, and the
        // position the page opens at.
        LookExerciseActivity.start(caller, "L-31", "", 40, false, position);
        LookExerciseActivity page = Robolectric.buildActivity(LookExerciseActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TextView title = page.findViewById(R.id.tv_course_title);
        // Waiting for the title means the result is loaded before the caller checks anything.
        assertTrue(SuperclassTestEnv.await(() -> "课节3: 分数的加法".equals(title.getText().toString())));
        return page;
    }

    @Test
    public void aQuestionViewGivenTheNextQuestionListsOnlyItsOptions() throws Exception {
        // No canned answers are needed, since the view is given its data directly.
        env = new SuperclassTestEnv();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        QuestionView question = new QuestionView(screen);
        // Each option is a list of parts carrying idx, content and typeEnum. The first call gives
        // the options 2 and 3.
        question.setData(10, QuestionView.QUESTION_TYPE_SINGLE, "", "[[{\"idx\":\"A\",\"content\":\"2\",\"typeEnum\":\"text\"}],"
                + "[{\"idx\":\"B\",\"content\":\"3\",\"typeEnum\":\"text\"}]]", "", "");
        // the same view, the next question's two options
        question.setData(10, QuestionView.QUESTION_TYPE_SINGLE, "", "[[{\"idx\":\"A\",\"content\":\"5\",\"typeEnum\":\"text\"}],"
                + "[{\"idx\":\"B\",\"content\":\"6\",\"typeEnum\":\"text\"}]]", "", "");
        ListView options = question.findViewById(R.id.questionview_listview);
        // After the second call the list holds two options, not four, so setData replaces the
        // earlier options instead of adding to them.
        assertEquals(2, options.getAdapter().getCount());
    }
}
