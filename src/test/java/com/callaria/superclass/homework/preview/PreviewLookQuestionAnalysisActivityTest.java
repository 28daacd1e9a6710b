/*
 * Tests the question analysis screen opened through its ARouter path. The first test adds a second
 * question QB2 to the shared QUESTIONS body, with a stored user answer B. It opens at index 1 and
 * expects two pages with the second selected, previous enabled and next disabled. The answer card
 * must then be opened with page_origin_status 2. The second test stubs an empty question list and
 * expects the error view in its Error state.
 */
package com.callaria.superclass.homework.preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.view.BaseErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreviewLookQuestionAnalysisActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void opensOnTheTappedQuestionWithItsAnswerCard() throws Exception {
        // A single-choice question whose answer A differs from the user answer B added below.
        String second = "{\"questionId\":\"QB2\",\"logicType\":1,\"body\":[{\"typeEnum\":\"text\",\"content\":\"1/3+1/3=?\"}],"
                + "\"selection\":[{\"optionIndex\":\"A\",\"body\":[{\"typeEnum\":\"text\",\"content\":\"2/3\"}]},"
                + "{\"optionIndex\":\"B\",\"body\":[{\"typeEnum\":\"text\",\"content\":\"2/6\"}]}],"
                + "\"answer\":[{\"typeEnum\":\"text\",\"content\":\"A\"}]}";
        // The replace only matches while QUESTIONS ends its question array with
        // "}],"userAnswers":[]". It closes QB1, appends QB2 and replaces the empty answer list
        // with QB2's answer B. If that tail changes, the text stays as it was and only one page
        // would load.
        env = new SuperclassTestEnv("previewStudent/getPreviewQbQuestions", PreviewQuestionActivityTest.QUESTIONS
                .replace("}],\"userAnswers\":[]", "}," + second + "],\"userAnswers\":[{\"questionNumber\":\"QB2\",\"userAnswerInfo\":\"B\"}]"));
        // as the result page opens its second question card
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // question_index counts from zero, so 1 opens the second card.
        ARouter.getInstance().build("/preview/PreviewLookQuestionAnalysisActivity").withString("clazz_lesson_number", "L1")
                .withString("preview_number", "PV1").withString("course_number", "K1").withInt("question_index", 1)
                .withBoolean("show_prepare_view", false).navigation(caller);
        PreviewLookQuestionAnalysisActivity screen = Robolectric.buildActivity(PreviewLookQuestionAnalysisActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        View error = screen.findViewById(R.id.preview_look_question_error);
        // The error view is hidden once the questions have loaded, which makes it the wait
        // condition.
        assertTrue(SuperclassTestEnv.await(() -> error.getVisibility() == View.GONE));
        ViewPager pager = screen.findViewById(R.id.preview_look_question_vp);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertTrue(screen.findViewById(R.id.preview_look_question_pre).isEnabled());
        // On the last of two pages, next is disabled and previous enabled.
        assertFalse(screen.findViewById(R.id.preview_look_question_next).isEnabled());

        screen.findViewById(R.id.preview_look_question_answer_card).performClick();
        Intent card = shadowOf(screen).getNextStartedActivity();
        assertEquals(PreviewAnswerCardActivity.class.getName(), card.getComponent().getClassName());
        // The read defaults to 1, so 2 must come from the screen.
        assertEquals(2, card.getIntExtra("page_origin_status", 1));
    }

    @Test
    public void withoutQuestionsTheErrorViewLeavesLoading() throws Exception {
        // A successful code-0 response with no questions and no answers.
        env = new SuperclassTestEnv("previewStudent/getPreviewQbQuestions", "{\"code\":0,\"msg\":\"\",\"data\":{\"questions\":[],\"userAnswers\":[]}}");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/preview/PreviewLookQuestionAnalysisActivity").withString("clazz_lesson_number", "L1")
                .withString("preview_number", "PV1").withString("course_number", "K1").withInt("question_index", 0)
                .withBoolean("show_prepare_view", false).navigation(caller);
        PreviewLookQuestionAnalysisActivity screen = Robolectric.buildActivity(PreviewLookQuestionAnalysisActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        BaseErrorView error = screen.findViewById(R.id.preview_look_question_error);
        // An empty list must end loading in the Error state and leave the view shown.
        assertTrue(SuperclassTestEnv.await(() -> error.getErrorType() == BaseErrorView.ErrorType.Error));
        assertEquals(View.VISIBLE, error.getVisibility());
    }
}
