package com.valdenix.guide.ui.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.google.gson.Gson;
import com.valdenix.guide.data.QuestionData;
import com.valdenix.guide.logic.GuideManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The study planner, opened by the intent its route /guide/LearnGuideActivityNew gives (GuideManager.navigation,
 * after GuideManager's question request kept the questions; the guide group's table can't join: it names
 * LearnGuideActivity, which the tree lacks): it asks the first question with its options; with no questions it
 * ends at once.
 */
@RunWith(RobolectricTestRunner.class)
public class LearnGuideActivityNewTest {

    private static final String QUESTIONS = "{\"setId\":\"7\",\"total\":2,\"questionItems\":[{\"itemId\":\"1\","
            + "\"code\":\"identity\",\"maxCheck\":1,\"title\":\"你目前的学历是？\",\"options\":["
            + "{\"optionId\":\"11\",\"value\":\"11\",\"display\":\"高中\"},{\"optionId\":\"12\",\"value\":\"12\",\"display\":\"大专\"}]}]}";

    private static LearnGuideActivityNew open(SuperclassTestEnv env) {
        return Robolectric.buildActivity(LearnGuideActivityNew.class,
                new Intent(env.app, LearnGuideActivityNew.class).putExtra("sourceId", "s1")).setup().get();
    }

    @Test
    public void asksTheFirstQuestionWithItsOptions() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            GuideManager.INSTANCE.setQuestionData(new Gson().fromJson(QUESTIONS, QuestionData.class));
            LearnGuideActivityNew screen = open(env);
            View root = screen.getWindow().getDecorView();
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "你目前的学历是？") && shows(root, "大专")));
        } finally {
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
