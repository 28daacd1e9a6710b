/*
 * Opens the subject page through its route with the subject extras a deep link supplies. It checks
 * the page against a test backend that answers page data with one information module. It waits for
 * that module's item title to appear and for a recorded page-data request whose body names subject
 * 3.
 */
package com.valdenix.course.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The subject page, opened by its route /course/activity/SubjectV2Activity with the extras the deep link
 * subject_main_page gives it: it asks the backend for the subject's CMS page and shows the page's modules.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectV2ActivityTest {

    @Test
    public void asksForTheRoutesSubjectAndShowsThePagesModules() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v2/user_experience/page/data",
                "{\"code\":0,\"data\":{\"moduleList\":[{\"moduleCode\":\"information\",\"moduleConfig\":"
                        + "{\"title\":\"数学资讯\"},\"moduleData\":{\"list\":[{\"informationId\":7,"
                        + "\"title\":\"函数单调性讲解\",\"url\":\"https://example.com/i/7\"}]}}]}}");
        try {
            // Set before the screen is built, so the toggle is in place when the screen starts.
            env.useToggles("subject", null);
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            // subjectId goes in as a long, and the request check expects it back as the
            // one-element array [3].
            ARouter.getInstance().build("/course/activity/SubjectV2Activity")
                    .withLong("subjectId", 3L).withString("pageSource", "home").withString("pageType", "10")
                    .navigation(caller);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            SubjectV2Activity screen = Robolectric.buildActivity(SubjectV2Activity.class, intent).setup().get();
            View root = screen.getWindow().getDecorView();
            // Polled, as the item title appears only after the answer is parsed and bound.
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "函数单调性讲解")));
            // The recorded requests serve as the failure message, so a mismatch shows what was
            // sent.
            assertTrue(env.backend.requests().toString(), env.backend.requests().stream().anyMatch(
                    r -> r.startsWith("/v2/user_experience/page/data") && r.contains("\"subjectIds\":[3]")));
        } finally {
            env.close();
        }
    }

    /**
     * Depth-first search for a visible TextView whose whole text equals the string; a hidden view
     * ends the search below it.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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
