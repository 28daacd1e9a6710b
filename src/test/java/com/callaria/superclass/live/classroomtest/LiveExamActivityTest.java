package com.callaria.superclass.live.classroomtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.HorizontalHistogramView;
import com.callaria.superclass.router.path.ActivityPath;
import com.callaria.superclass.ui.view.BaseErrorView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LiveExamActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theRouteOpensTheLessonsExams() throws Exception {
        env = new SuperclassTestEnv();
        Activity lesson = Robolectric.buildActivity(Activity.class).setup().get();

        ARouter.getInstance().build(ActivityPath.LIVE_EXAM).withString("live_exam_clazz_number", "L-7").navigation(lesson);

        Intent screen = shadowOf(lesson).getNextStartedActivity();
        assertEquals(LiveExamActivity.class.getName(), screen.getComponent().getClassName());
        LiveExamActivity exams = Robolectric.buildActivity(LiveExamActivity.class, screen).setup().get();
        assertFalse(exams.isFinishing());
        // the exam list of the lesson is asked of the backend
        assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r -> r.startsWith("/clazzTest/v1/get"))));
        // the first time, the quiz guide shows over it; 我知道了 closes it for good
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        View know = guide.findViewById(R.id.dialog_know);
        assertTrue(SuperclassTestEnv.seen(know));
        SuperclassTestEnv.touch(know);
        assertFalse(guide.isShowing());
        assertTrue(LiveSharedPreference.isLiveQuizGuideShowed(exams));
        // the exam list's answer (none stored: 404) comes back before the test ends: the screen's error view
        assertTrue(SuperclassTestEnv.await(() -> errorViews(exams.findViewById(R.id.live_exam_root)).stream().anyMatch(error ->
                error.getVisibility() == View.VISIBLE && error.getErrorType() == BaseErrorView.ErrorType.Error)));
    }

    @Test
    public void aTabForEachAnswerStatusOpeningOnTheFirstWithQuizzes() throws Exception {
        env = new SuperclassTestEnv("clazzTest/v1/get", "{\"code\":0,\"msg\":\"\",\"data\":{\"statusQuizList\":["
                + "{\"status\":-1,\"quizItemIds\":[]},{\"status\":0,\"quizItemIds\":[\"Q1\",\"Q2\"]},{\"status\":1,\"quizItemIds\":[\"Q3\"]}]}}");
        Intent screen = new Intent().putExtra("live_exam_clazz_number", "L-7");
        LiveExamActivity exams = Robolectric.buildActivity(LiveExamActivity.class, screen.setClass(env.app, LiveExamActivity.class)).setup().get();

        ViewPager pages = exams.findViewById(R.id.live_exam_status_page);
        assertTrue(SuperclassTestEnv.await(() -> pages.getAdapter().getCount() == 3));
        assertEquals("未做题", pages.getAdapter().getPageTitle(0).toString());
        assertEquals("做错题 2", pages.getAdapter().getPageTitle(1).toString());
        assertEquals("做对题 1", pages.getAdapter().getPageTitle(2).toString());
        assertEquals(1, pages.getCurrentItem());
        assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/clazzTest/v1/get") && r.contains("\"clazzLessonNumber\":\"L-7\"")));
        // each quiz's page asks for its question (none stored: 404) and ends on its error view before the test ends
        assertTrue(SuperclassTestEnv.await(() -> {
            List<BaseErrorView> quizzes = errorViews(pages);
            return !quizzes.isEmpty() && quizzes.stream().allMatch(error -> error.getErrorType() == BaseErrorView.ErrorType.Error);
        }));
    }

    @Test
    public void aStatusWithoutAQuizListStillGetsItsTab() throws Exception {
        env = new SuperclassTestEnv("clazzTest/v1/get", "{\"code\":0,\"msg\":\"\",\"data\":{\"statusQuizList\":["
                + "{\"status\":-1},{\"status\":0,\"quizItemIds\":[\"Q1\"]},{\"status\":1,\"quizItemIds\":[\"Q3\"]}]}}");
        Intent screen = new Intent().putExtra("live_exam_clazz_number", "L-7");
        LiveExamActivity exams = Robolectric.buildActivity(LiveExamActivity.class, screen.setClass(env.app, LiveExamActivity.class)).setup().get();

        // a status the server sends without its quiz list gets its own (empty) tab; the screen still shows its tabs
        ViewPager pages = exams.findViewById(R.id.live_exam_status_page);
        assertTrue(SuperclassTestEnv.await(() -> pages.getAdapter().getCount() == 3));
        // the quiz pages' questions (none stored: 404) come back before the test ends
        assertTrue(SuperclassTestEnv.await(() -> {
            List<BaseErrorView> quizzes = errorViews(pages);
            return !quizzes.isEmpty() && quizzes.stream().allMatch(error -> error.getErrorType() == BaseErrorView.ErrorType.Error);
        }));
    }

    /**
     * A quiz's answer statistics, laid out with two options, are shown again with four: the histogram grows to hold
     * every option's bar.
     */
    @Test
    public void statisticsShownAgainWithMoreOptionsGrowTheHistogram() throws Exception {
        env = new SuperclassTestEnv();
        Activity quiz = Robolectric.buildActivity(Activity.class).setup().get();
        quiz.setContentView(R.layout.fragment_quiz_statistics);
        HorizontalHistogramView histogram = quiz.findViewById(R.id.answer_histogram);
        histogram.setVisibility(View.VISIBLE);
        histogram.setValues(options("A", "B"));
        shadowOf(Looper.getMainLooper()).idle();
        int twoOptions = histogram.getHeight();

        histogram.setValues(options("A", "B", "C", "D"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(histogram.getHeight() > twoOptions);
    }

    /** One bar per option name, each chosen by one student. */
    private static List<HorizontalHistogramView.ValueHolder> options(String... names) {
        List<HorizontalHistogramView.ValueHolder> options = new ArrayList<>();
        for (String name : names) {
            HorizontalHistogramView.ValueHolder option = new HorizontalHistogramView.ValueHolder();
            option.setName(name);
            option.setValue(1);
            option.setUnit("人");
            options.add(option);
        }
        return options;
    }

    /** The error views under the view (BaseActivity and BaseFragment add one each to their screen's or page's layout). */
    private static List<BaseErrorView> errorViews(View view) {
        List<BaseErrorView> found = new ArrayList<>();
        if (view instanceof BaseErrorView) {
            found.add((BaseErrorView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(errorViews(((ViewGroup) view).getChildAt(i)));
            }
        }
        return found;
    }
}
