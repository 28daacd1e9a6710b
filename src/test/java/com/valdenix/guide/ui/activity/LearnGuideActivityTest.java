/*
 * Drives the learning-guide screen under Robolectric, from route to committed answer. A question
 * set parsed with Gson is stored in GuideManager's singleton, and a plain caller activity
 * navigates by ARouter route. The intent Robolectric records for that navigation then builds
 * LearnGuideActivity. The first test finds the option text with find, clicks its list row and the
 * confirm button, and reads the answer back through GuideUtils. The second test reuses the same
 * setup to check that finishLearnGuideAndJumpToWechat finishes the screen when the recommendation
 * list is empty. Each test creates a SuperclassTestEnv first and closes it in finally, whether or
 * not the assertions pass.
 */
package com.valdenix.guide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.google.gson.Gson;
import com.valdenix.guide.R;
import com.valdenix.guide.data.CommitAnswerData;
import com.valdenix.guide.data.QuestionData;
import com.valdenix.guide.logic.GuideManager;
import com.valdenix.guide.utils.GuideUtils;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

/**
 * The first (bubble) study planner, opened by its route /guide/LearnGuideActivity (the guide group's table) after
 * GuideManager kept the questions: it asks the first question in the bubble with its options; picking one and
 * confirming commits the answer (signed out: kept on the device).
 */
@RunWith(RobolectricTestRunner.class)
public class LearnGuideActivityTest {

    /**
     * One set "7" holding a single item "1" with maxCheck 1 and two options whose ids equal their
     * values. The first test picks the second option, so the kept answer must read set 7, item 1,
     * option 12.
     */
    private static final String QUESTIONS = "{\"setId\":\"7\",\"total\":2,\"questionItems\":[{\"itemId\":\"1\","
            + "\"code\":\"identity\",\"maxCheck\":1,\"title\":\"你目前的学历是？\",\"options\":["
            + "{\"optionId\":\"11\",\"value\":\"11\",\"display\":\"高中\"},{\"optionId\":\"12\",\"value\":\"12\",\"display\":\"大专\"}]}]}";

    @Test
    public void asksInTheBubbleAndCommitsTheAnswer() throws Exception {
        // The environment is created before anything else touches the app, and the try block
        // guarantees it is closed.
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            // The questions are stored before the screen is built, because the test expects the
            // screen to show this question with no backend document served.
            GuideManager.INSTANCE.setQuestionData(new Gson().fromJson(QUESTIONS, QuestionData.class));
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // Robolectric does not launch the target of this navigation; it only records the
            // intent on the caller, which the next line takes back.
            ARouter.getInstance().build("/guide/LearnGuideActivity").withString("sourceId", "s1").navigation(caller);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            // Proves that the route string resolves to LearnGuideActivity before the test relies
            // on that intent.
            assertEquals(LearnGuideActivity.class.getName(), intent.getComponent().getClassName());

            // Building from the recorded intent carries the route's sourceId extra into the
            // screen, and the next line reads it from the screen's field.
            LearnGuideActivity screen = Robolectric.buildActivity(LearnGuideActivity.class, intent).setup().get();
            assertEquals("s1", screen.sourceId);
            View root = screen.getWindow().getDecorView();
            // Both the title and the second option must be visible before any click, or the search
            // below would find nothing to click.
            assertTrue(SuperclassTestEnv.await(() -> find(root, "你目前的学历是？") != null && find(root, "大专") != null));

            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the options' double-tap window
            View option = find(root, "大专");
            // Climbs from the option's text view to the row the RecyclerView holds directly, and
            // clicks that row. The option must sit inside a RecyclerView; otherwise the climb runs
            // out of View parents and the cast fails.
            while (!(option.getParent() instanceof RecyclerView)) {
                option = (View) option.getParent();
            }
            option.performClick();
            // Confirm is clicked only after an option is picked, so the commit carries that
            // choice.
            screen.findViewById(R.id.bt_confirm).performClick();
            // signed out, the answer is kept on the device for the sign-in that follows
            assertTrue(SuperclassTestEnv.await(() -> GuideUtils.Companion.getAnswerFromLocal() != null));
            CommitAnswerData kept = GuideUtils.Companion.getAnswerFromLocal();
            // Traces the choice back to QUESTIONS: set 7, item 1, and option 12 for the second
            // option.
            assertEquals("7", kept.getSetId());
            assertEquals("1", kept.getAnswers().get(0).getItemId());
            assertEquals("12", kept.getAnswers().get(0).getOptions().get(0).getOptionId());
        } finally {
            env.close();
        }
    }

    /** The report's wechat jump with an empty recommendation still ends the guide: the planner closes. */
    @Test
    public void theWechatJumpWithNoRecommendedCourseStillFinishesTheGuide() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            GuideManager.INSTANCE.setQuestionData(new Gson().fromJson(QUESTIONS, QuestionData.class));
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/guide/LearnGuideActivity").withString("sourceId", "s1").navigation(caller);
            LearnGuideActivity screen = Robolectric.buildActivity(LearnGuideActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            // An empty list, not null, is what this test puts in as the recommendation.
            GuideUtils.Companion.setRecommendCourses(Collections.emptyList());
            // The screen itself is passed with 1 and the same source id "s1"; the test expects the
            // screen to start finishing at once, with no waiting.
            GuideUtils.Companion.finishLearnGuideAndJumpToWechat(screen, 1, "s1");
            assertTrue(screen.isFinishing());
        } finally {
            // Resetting to null in finally keeps the empty list from reaching later tests, even
            // when the assertion fails.
            GuideUtils.Companion.setRecommendCourses(null);
            env.close();
        }
    }

    /**
     * Depth-first, parent-before-children search that returns the first TextView whose text equals
     * the given text and which isShown. isShown requires the view and all its ancestors to be
     * visible, so hidden copies never match. contentEquals compares the text as a CharSequence, so
     * styled text still matches. Returns null when nothing matches.
     */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
