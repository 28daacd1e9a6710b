/*
 * Exercises the interactive wrong-question page, reached through its ARouter route with a course
 * number, against canned getUserCoursewareQuestions answers. The courseware URLs in those answers
 * are Base64-encoded by the helper at the end. One test checks that the page loads the first
 * courseware into its WebView. Another checks that the page survives a full lifecycle teardown
 * after loading. The last checks that with no coursewares the WebView stays empty and tapping next
 * leaves the page open.
 */
package com.callaria.superclass.homework.errorbook.ui;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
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
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class ErrorBookInteractiveQuestionActivityTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void showsTheFirstWrongInteractiveQuestionOfTheCourse() throws Exception {
        // Two coursewares under one lesson, with idx 2 and idx 5. The page must load idx 2, the
        // first in the list.
        env = new SuperclassTestEnv("mic-wrong/v2/getUserCoursewareQuestions", "{\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"clazzLessonCoursewares\":[{\"clazzLessonName\":\"第1讲\",\"wrongBookCoursewares\":["
                + "{\"idx\":2,\"url\":\"" + base64("https://quiz.example.org/w/2") + "\"},"
                + "{\"idx\":5,\"url\":\"" + base64("https://quiz.example.org/w/5") + "\"}]}]}}");
        // the route /homework/ErrorBookInteractiveQuestionActivity with its extra
        ARouter.getInstance().build("/homework/ErrorBookInteractiveQuestionActivity").withString("courseNumber", "CN-4").navigation(env.app);
        Intent intent = shadowOf(env.app).getNextStartedActivity();
        ErrorBookInteractiveQuestionActivity screen =
                Robolectric.buildActivity(ErrorBookInteractiveQuestionActivity.class, intent).setup().get();

        WebView web = screen.findViewById(R.id.interactive_question_activity_webView);
        // getUrl stays null until the page has loaded an address, so polling for non-null waits
        // out the asynchronous backend answer.
        assertTrue(SuperclassTestEnv.await(() -> web.getUrl() != null));
        // The loaded address must be the decoded first courseware URL followed by a question mark,
        // so the page adds a query. On failure, the message shows the actual URL.
        assertTrue(web.getUrl(), web.getUrl().startsWith("https://quiz.example.org/w/2?"));
    }

    @Test
    public void leavingTheQuestionClosesThePage() throws Exception {
        env = new SuperclassTestEnv("mic-wrong/v2/getUserCoursewareQuestions", "{\"code\":0,\"msg\":\"\",\"data\":"
                + "{\"clazzLessonCoursewares\":[{\"clazzLessonName\":\"第1讲\",\"wrongBookCoursewares\":["
                + "{\"idx\":2,\"url\":\"" + base64("https://quiz.example.org/w/2") + "\"}]}]}}");
        ARouter.getInstance().build("/homework/ErrorBookInteractiveQuestionActivity").withString("courseNumber", "CN-4").navigation(env.app);
        ActivityController<ErrorBookInteractiveQuestionActivity> controller =
                Robolectric.buildActivity(ErrorBookInteractiveQuestionActivity.class, shadowOf(env.app).getNextStartedActivity()).setup();
        WebView web = controller.get().findViewById(R.id.interactive_question_activity_webView);
        assertTrue(SuperclassTestEnv.await(() -> web.getUrl() != null));

        // Pausing, stopping and destroying after the URL has loaded runs teardown with a live
        // WebView. The test passes if no step throws and the activity ends destroyed.
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void withNoWrongQuestionsNextStaysOnThePage() throws Exception {
        // An empty lesson list, so there is no courseware to load.
        env = new SuperclassTestEnv("mic-wrong/v2/getUserCoursewareQuestions",
                "{\"code\":0,\"msg\":\"\",\"data\":{\"clazzLessonCoursewares\":[]}}");
        ARouter.getInstance().build("/homework/ErrorBookInteractiveQuestionActivity").withString("courseNumber", "CN-4").navigation(env.app);
        ErrorBookInteractiveQuestionActivity screen = Robolectric.buildActivity(ErrorBookInteractiveQuestionActivity.class,
                shadowOf(env.app).getNextStartedActivity()).setup().get();
        // the answer came: the loading view is gone and the controls show
        View error = screen.findViewById(R.id.interactive_question_activity_error_view);
        // The error view turning GONE marks that the answer has been handled. Checking next before
        // that could catch the page still loading.
        assertTrue(SuperclassTestEnv.await(() -> error.getVisibility() == View.GONE));
        View next = screen.findViewById(R.id.interactive_question_activity_tv_next);
        assertTrue(next.isShown());

        next.performClick();
        // With no courseware, tapping next loads nothing, so the WebView still has no URL and the
        // page does not finish.
        assertNull(((WebView) screen.findViewById(R.id.interactive_question_activity_webView)).getUrl());
        assertFalse(screen.isFinishing());
    }

    /**
     * NO_WRAP keeps the encoded text on one line, so it can sit inside a JSON string literal with
     * no newline.
     */
    private static String base64(String url) {
        return Base64.encodeToString(url.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
