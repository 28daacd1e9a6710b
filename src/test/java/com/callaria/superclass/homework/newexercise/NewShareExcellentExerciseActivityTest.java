/*
 * Checks the share card for an excellent exercise result. Each test parses an ExerciseResult from
 * JSON and passes it to the card's start method from a plain activity. The card is then built from
 * the intent started for a result. The first test checks the score, count, rank, name, comment and
 * teacher texts, and that the 保存图片 action is visible. The second checks that a result that is not
 * excellent makes the card finish.
 */
package com.callaria.superclass.homework.newexercise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.bean.ExerciseResult;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewShareExcellentExerciseActivityTest {

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        // Neither test needs a backend answer, so a bare environment is set up before each one and
        // closed by stop.
        env = new SuperclassTestEnv();
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theShareCardShowsTheExcellentExercise() {
        // the exercise result the report screen has from the server, an excellent one (status 60)
        ExerciseResult result = new Gson().fromJson("{\"homeworkRecordId\":\"HR-5\",\"homeworkStatus\":60,"
                + "\"userExcellentInfo\":{\"beChosenTimes\":3,\"score\":98,\"rank\":{\"userSubmitRank\":1,\"totalCount\":40},"
                + "\"user\":{\"name\":\"小红\"}},"
                + "\"generalComment\":{\"commentItems\":[{\"type\":3,\"text\":\"步骤完整\"}]},"
                + "\"teacher\":{\"name\":\"李老师\"}}", ExerciseResult.class);
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        NewShareExcellentExerciseActivity.start(report, result);

        // start launches the card for a result, so the intent comes from
        // getNextStartedActivityForResult, not getNextStartedActivity.
        NewShareExcellentExerciseActivity card = Robolectric.buildActivity(NewShareExcellentExerciseActivity.class,
                shadowOf(report).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("98", text(card, R.id.text_view_score));
        assertEquals("3", text(card, R.id.text_view_excellent_count));
        assertEquals("1", text(card, R.id.text_view_submit_rank));
        assertEquals(card.getString(R.string.congratulate_to_obtain_excellent, "小红"), text(card, R.id.text_view_student_name));
        // The single type 3 comment item supplies the evaluation text.
        assertEquals("步骤完整", text(card, R.id.text_view_teacher_evaluation));
        assertEquals(card.getString(R.string.teacher, "李老师"), text(card, R.id.text_view_teacher_name));
        // the action row stays under the card on the default 320x470 screen
        assertEquals(1, ChoiceAnswers.shown(card.getWindow().getDecorView(), "保存图片").size());
    }

    @Test
    public void aResultThatIsNotExcellentIsNotShared() {
        // Status 40 with no excellent info is the case the card turns away.
        ExerciseResult result = new Gson().fromJson("{\"homeworkRecordId\":\"HR-6\",\"homeworkStatus\":40}", ExerciseResult.class);
        Activity report = Robolectric.buildActivity(Activity.class).setup().get();
        NewShareExcellentExerciseActivity.start(report, result);

        NewShareExcellentExerciseActivity card = Robolectric.buildActivity(NewShareExcellentExerciseActivity.class,
                shadowOf(report).getNextStartedActivityForResult().intent).setup().get();
        // The card has finished itself by the end of setup instead of staying open.
        assertTrue(card.isFinishing());
    }

    /**
     * Casts the found view to TextView, so the id must name one.
     */
    private static String text(NewShareExcellentExerciseActivity card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }
}
