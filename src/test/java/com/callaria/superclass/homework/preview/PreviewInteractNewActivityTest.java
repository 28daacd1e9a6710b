/*
 * Opens the newer interactive screen through its ARouter path with class extras and two questions,
 * then checks the web view's address as the user pages. The first address is the decoded first
 * question, followed by entry type, client and the class and subclass numbers. The previous button
 * starts hidden. After next, the second address loads; previous shows and next hides at the last
 * question. env is built in @Before since no responses are stubbed.
 */
package com.callaria.superclass.homework.preview;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.preview.bean.PreviewInteractQuestion;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PreviewInteractNewActivityTest {

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        // Built before each test so env.app exists for the navigation call.
        env = new SuperclassTestEnv();
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheVideosQuestionsWithTheClassParameters() {
        ArrayList<PreviewInteractQuestion> questions = new ArrayList<>();
        // Each question pairs a number with its Base64 address, which the screen must decode.
        questions.add(new PreviewInteractQuestion("P1", base64("https://quiz.example.org/p/1")));
        questions.add(new PreviewInteractQuestion("P2", base64("https://quiz.example.org/p/2")));
        // PreviewVideoActivity's route /preview/PreviewInteractNewActivity with its extras
        ARouter.getInstance().build("/preview/PreviewInteractNewActivity").withString("clazz_lesson_number", "CL-1").withString("preview_number", "PV-1")
                .withString("sub_clazz_number", "SC-9").withString("clazz_number", "C-3").withString("course_number", "CO-2")
                .withInt("question_type", 1).withParcelableArrayList("question_list", questions).navigation(env.app);
        // Navigating with the application as context records the start on the application's
        // shadow.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        PreviewInteractNewActivity screen = Robolectric.buildActivity(PreviewInteractNewActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.preview_interact_webview);
        String first = web.getUrl();
        // The query must start with these two parameters in this order.
        assertTrue(first, first.startsWith("https://quiz.example.org/p/1?entryType=previewHomeworkClazzQuiz&client=android&"));
        // clazzNumber and subClazzNumber must sit next to each other in that order, between other
        // parameters.
        assertTrue(first, first.contains("&clazzNumber=C-3&subClazzNumber=SC-9&"));
        assertEquals(View.GONE, screen.findViewById(R.id.preview_interact_pre_tv).getVisibility());

        // With two questions, one step forward reaches the last, so next hides.
        screen.findViewById(R.id.preview_interact_next_tv).performClick();
        assertTrue(web.getUrl(), web.getUrl().startsWith("https://quiz.example.org/p/2?"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.preview_interact_pre_tv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.preview_interact_next_tv).getVisibility());
    }

    private static String base64(String url) {
        return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
