package com.valdenix.guide.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.ChoiceAnswers;
import com.google.gson.Gson;
import com.valdenix.guide.R;
import com.valdenix.guide.data.QuestionData;
import com.valdenix.guide.logic.GuideManager;
import com.valdenix.guide.logic.LearnGuideNewQuesLevelABTestManagerKt;
import com.valdenix.guide.ui.view.LearnPlanViewNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import kotlin.Unit;

/**
 * The study planner, opened by its route /guide/LearnGuideActivityNew (as GuideManager.navigation opens it after
 * its question request kept the questions): it asks the first question with its options; answered, it asks the
 * backend for the study plan with the answer; with no questions it ends at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnGuideActivityNewTest {

    private static final String QUESTIONS = "{\"setId\":\"7\",\"total\":2,\"questionItems\":[{\"itemId\":\"1\","
            + "\"code\":\"identity\",\"maxCheck\":1,\"title\":\"你目前的学历是？\",\"options\":["
            + "{\"optionId\":\"11\",\"value\":\"11\",\"display\":\"高中\"},{\"optionId\":\"12\",\"value\":\"12\",\"display\":\"大专\"}]}]}";

    /** The study plan the backend answers with: one course with its lectures and teacher. */
    private static final String PLAN = "{\"code\":0,\"data\":{\"recommendCoursePlan\":{\"source\":\"s\","
            + "\"lectureBlock\":{\"courseList\":[{\"title\":\"大专数学提升课\",\"lectureList\":[{\"lectureTitle\":\"第一讲 函数\","
            + "\"lectureDate\":\"3月10日\"}],\"lecturerTeacherList\":[{\"name\":\"王老师\"}]}]}},\"courseAppShowVO\":{\"currentApp\":true}}}";

    private static LearnGuideActivityNew open(SuperclassTestEnv env) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/guide/LearnGuideActivityNew").withString("sourceId", "s1").navigation(caller);
        return Robolectric.buildActivity(LearnGuideActivityNew.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void asksTheFirstQuestionWithItsOptions() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            GuideManager.INSTANCE.setQuestionData(new Gson().fromJson(QUESTIONS, QuestionData.class));
            LearnGuideActivityNew screen = open(env);
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "你目前的学历是？") && shows(root, "大专")));

            // the one question answered (picked and confirmed): the questions are done and the plan is asked for
            // with the answer
            answer(screen, "大专");
            assertTrue(SuperclassTestEnv.await(() -> env.backend.requests().stream().anyMatch(r ->
                    r.startsWith("/v2/user_experience/course/list") && r.contains("\"identity\":\"12\"") && r.contains("大专"))));
            // no plan is stored: after the answer and the end animation the guide closes (the flow's end)
            assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        } finally {
            env.close();
        }
    }

    @Test
    public void theAnswerShowsAsALabelThenThePlanWithItsButtonsAtTheBottom() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v2/user_experience/course/list", PLAN);
        try {
            // the level toggle known, as GuideManager asks it before it opens the planner
            env.useToggles("guide", null);
            levelToggle();
            GuideManager.INSTANCE.setQuestionData(new Gson().fromJson(QUESTIONS, QuestionData.class));
            LearnGuideActivityNew screen = open(env);
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "大专")));
            answer(screen, "大专");

            TextView label = screen.findViewById(R.id.choice_label_1);
            assertTrue(SuperclassTestEnv.await(() -> "大专".contentEquals(label.getText()) && label.getWidth() > 0));

            // the plan: its content on top, 立即报名 and 暂不需要 under it at the bottom
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "大专数学提升课") && shows(root, "暂不需要")));
            View cancel = find(root, "暂不需要");
            View enroll = find(root, "立即报名");
            View content = screen.findViewById(R.id.sv_container);
            assertTrue(cancel.getHeight() > 0 && enroll.getHeight() > 0);
            assertTrue(ChoiceAnswers.top(content) + content.getHeight() <= ChoiceAnswers.top(enroll) && ChoiceAnswers.top(enroll) + enroll.getHeight() <= ChoiceAnswers.top(cancel));
            // the plan covers the whole page, not the part under the (faded) question panel
            View plan = content;
            while (!(plan instanceof LearnPlanViewNew)) {
                plan = (View) plan.getParent();
            }
            View page = screen.findViewById(R.id.parent);
            assertTrue(ChoiceAnswers.top(plan) == ChoiceAnswers.top(page) && plan.getHeight() == page.getHeight());
        } finally {
            env.close();
        }
    }

    @Test
    public void theRoleQuestionShowsAloneUnderTheSteps() throws Exception {
        // the level toggle puts this user in its level group, which asks the first question on the role page
        SuperclassTestEnv env = new SuperclassTestEnv("toggle/single", "{\"code\":0,\"msg\":\"\",\"data\":{"
                + "\"toggleName\":\"ghs_new_level_android\",\"allow\":true,\"assignment\":{\"name\":\"group\"}}}");
        try {
            env.useToggles("guide", null);
            assertTrue(levelToggle());
            GuideManager.INSTANCE.setQuestionData(new Gson().fromJson(QUESTIONS, QuestionData.class));
            LearnGuideActivityNew screen = open(env);
            View role = screen.findViewById(R.id.user_role_selection_view);
            assertTrue(SuperclassTestEnv.await(() -> shows(role, "大专")));
            // the role page is seen alone: the (empty) answer panel stands below it, not over it
            View panel = screen.findViewById(R.id.selection_view);
            assertTrue(ChoiceAnswers.top(panel) >= ChoiceAnswers.top(role) + role.getHeight());
        } finally {
            // the toggle's group, kept in memory, goes back to the control group for the other tests
            env.backend.store("/toggle/single", "{\"code\":0,\"msg\":\"\",\"data\":{\"allow\":false}}");
            levelToggle();
            env.close();
        }
    }

    @Test
    public void endsAtOnceWithoutQuestions() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            GuideManager.INSTANCE.setQuestionData(null);
            LearnGuideActivityNew screen = open(env);
            assertTrue(SuperclassTestEnv.await(screen::isFinishing));
        } finally {
            env.close();
        }
    }

    /** Asks the level toggle, as GuideManager does before it opens the planner: whether the user is in its level group. */
    private static boolean levelToggle() throws InterruptedException {
        boolean[] known = {false};
        boolean[] level = {false};
        LearnGuideNewQuesLevelABTestManagerKt.learnGuideNewLevelAsyncToggle(true, isLevel -> {
            level[0] = isLevel;
            known[0] = true;
            return Unit.INSTANCE;
        });
        assertTrue(SuperclassTestEnv.await(() -> known[0]));
        return level[0];
    }

    /** Picks the option and confirms it. */
    private static void answer(LearnGuideActivityNew screen, String text) {
        View option = find(screen.getWindow().getDecorView(), text);
        while (!option.hasOnClickListeners()) {
            option = (View) option.getParent();
        }
        option.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.bt_confirm).performClick();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static boolean shows(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
