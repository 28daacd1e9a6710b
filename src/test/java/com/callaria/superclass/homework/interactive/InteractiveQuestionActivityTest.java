/*
 * Checks the interactive question screen, opened by its router path with a lesson number. It
 * fetches the lesson's courseware list, decodes each Base64 address and loads it in a WebView with
 * client parameters appended. The next button moves on to the following address. At the last
 * address the next button is hidden.
 */
package com.callaria.superclass.homework.interactive;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.util.Base64;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.homework.R;
import com.tencent.smtt.sdk.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class InteractiveQuestionActivityTest {

    /**
     * Built by the test with the courseware list reply, and closed by stop().
     */
    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void loadsTheLessonsQuestionsOneAfterTheOther() throws Exception {
        // Addresses are sent Base64-encoded. The second already carries a query, so the screen's
        // parameters must follow it with & rather than ?, giving q/2?t=a&entryType=.
        env = new SuperclassTestEnv("courseware/student/coursewareList", "{\"code\":0,\"msg\":\"\",\"data\":{\"coursewareList\":["
                + "{\"index\":0,\"addressUrl\":\"" + base64("https://quiz.example.org/q/1") + "\"},"
                + "{\"index\":1,\"addressUrl\":\"" + base64("https://quiz.example.org/q/2?t=a") + "\"}]}}");
        // the deep link's route /interactive/InteractiveQuestionActivity
        ARouter.getInstance().build("/interactive/InteractiveQuestionActivity").withString(InteractiveQuestionActivity.EXTRA_CLAZZ_LESSON_NUMBER, "L-100").navigation(env.app);
        // Routing from the application only records the start, and the activity is built from that
        // intent.
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        InteractiveQuestionActivity screen = Robolectric.buildActivity(InteractiveQuestionActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.interactive_question_activity_webView);
        // The list reply arrives asynchronously, so the test waits until the first address is
        // loaded.
        assertTrue(SuperclassTestEnv.await(() -> web.getUrl() != null));
        // decoded, with the client's parameters
        assertTrue(web.getUrl(), web.getUrl().startsWith("https://quiz.example.org/q/1?entryType="));
        // client=android sits between other parameters, hence the & on both sides.
        assertTrue(web.getUrl(), web.getUrl().contains("&client=android&"));
        View next = screen.findViewById(R.id.interactive_question_activity_tv_next);
        // With two questions and the first one showing, next is visible.
        assertEquals(View.VISIBLE, next.getVisibility());

        next.performClick();
        // Checked right after the click without polling: the next address is loaded within the
        // click itself.
        assertTrue(web.getUrl(), web.getUrl().startsWith("https://quiz.example.org/q/2?t=a&entryType="));
        // the last question: no next
        assertEquals(View.GONE, next.getVisibility());
    }

    /**
     * Encodes the URL as UTF-8 Base64 with NO_WRAP, so no line break ends up inside the JSON
     * string.
     */
    private static String base64(String url) {
        return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
