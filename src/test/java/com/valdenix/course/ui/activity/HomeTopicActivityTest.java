/*
 * Opens the topic page through its route with a source extra and checks it against a test backend
 * that answers page data with one teacher-hall module holding one video. The first test checks the
 * kept source, the module's title and video name, and that the first recorded request hit page
 * data. It then checks that the nav bar's back finishes the screen once the clock is past its
 * click guard. The second test stores an unrelated flag and switches a network toggle off, then
 * checks that the page still loads and that the flag survives.
 */
package com.valdenix.course.ui.activity;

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
import com.callaria.superclass.base.storage.v2.Storage;
import com.valdenix.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The topic page, opened as the deep link home_topic opens route /course/activity/HomeTopicActivity, with its source:
 * the page keeps the source it reports, its subject page asks the backend for the page data and shows the modules of
 * the answer; the nav bar's back closes the page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTopicActivityTest {

    @Test
    public void showsTheModulesOfThePageDataAndClosesOnBack() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v2/user_experience/page/data",
                "{\"code\":0,\"data\":{\"moduleList\":[{\"moduleCode\":\"teacher_hall\",\"moduleConfig\":{\"title\":"
                        + "\"名师讲堂\"},\"moduleData\":{\"isShow\":true,\"teacherHallList\":[{\"videoId\":\"v1\","
                        + "\"videoName\":\"三角函数精讲\"}]}}]}}");
        try {
            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/course/activity/HomeTopicActivity").withString("source", "banner")
                    .navigation(caller);
            Intent intent = shadowOf(caller).getNextStartedActivity();
            HomeTopicActivity screen = Robolectric.buildActivity(HomeTopicActivity.class, intent).setup().get();
            // The route's source extra must reach the screen's field unchanged.
            assertEquals("banner", screen.source);
            View root = screen.getWindow().getDecorView();
            // Waits for the video name, which appears only after the answer is parsed; the module
            // title is then checked without waiting, since the same answer fills it.
            assertTrue(SuperclassTestEnv.await(() -> shows(root, "三角函数精讲")));
            assertTrue(shows(root, "名师讲堂"));
            // Index 0: the page-data call must be the first request the backend recorded.
            assertTrue(env.backend.requests().get(0).startsWith("/v2/user_experience/page/data"));

            // the nav bar ignores clicks within 600 ms of the clock's start
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The back button sits in the shared UI library's left container inside the nav bar,
            // hence the second R.
            screen.findViewById(R.id.nav_bar).findViewById(com.callaria.superclass.ui.R.id.left_container).performClick();
            // Back finishes the activity rather than opening another one.
            assertTrue(screen.isFinishing());
        } finally {
            env.close();
        }
    }

    @Test
    public void keepsTheAppsOtherStoredValuesWhenTheResponseCacheIsSwitchedOff() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv("v2/user_experience/page/data",
                "{\"code\":0,\"data\":{\"moduleList\":[{\"moduleCode\":\"teacher_hall\",\"moduleConfig\":{\"title\":"
                        + "\"名师讲堂\"},\"moduleData\":{\"isShow\":true,\"teacherHallList\":[{\"videoId\":\"v1\","
                        + "\"videoName\":\"三角函数精讲\"}]}}]}}");
        try {
            // the study center's guide was shown once; the page-data cache's toggle is closed
            Storage.INSTANCE.getCommonMMKV().putBoolean("sp_key_study_center_guide", true);
            env.useToggles("network", "[{\"toggleName\":\"api_cache_whitelist_new\",\"allow\":false}]");

            Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
            ARouter.getInstance().build("/course/activity/HomeTopicActivity").withString("source", "banner")
                    .navigation(caller);
            HomeTopicActivity screen = Robolectric.buildActivity(HomeTopicActivity.class,
                    shadowOf(caller).getNextStartedActivity()).setup().get();
            // The page must still render its answer with the cache switched off.
            assertTrue(SuperclassTestEnv.await(() -> shows(screen.getWindow().getDecorView(), "三角函数精讲")));
            // The default here is false, so the check passes only if the stored true is still
            // there.
            assertTrue(Storage.INSTANCE.getCommonMMKV().getBoolean("sp_key_study_center_guide", false));
        } finally {
            env.close();
        }
    }

    /**
     * Depth-first search for a visible TextView whose whole text equals the string; contentEquals
     * compares the CharSequence directly, so a longer label that merely contains the text fails.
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
