/*
 * Checks the guide's address step, LearningAddressActivity, opened through its ARouter route with
 * the guide's extras. The area-list document served by the local backend fills the province list;
 * clicking a province and then a city must store the city, start the main screen and finish.
 * Stage-finish events posted on EventBus are collected by StageListener, which each test registers
 * before opening the screen and unregisters in finally. The helpers find and clickable locate a
 * visible text and then the nearest ancestor that handles clicks.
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
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.valdenix.guide.R;
import com.valdenix.guideapi.GuideStageFinishEvent;
import com.valdenix.guideapi.GuideStageType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The guide's address step, opened by its route /target/LearningAddressActivity with the guide's extras: the
 * provinces come from the backend; a province and then its city picked are stored as the child's address and the main
 * screen opens, ending the guide's address stage; return ends the stage without an address.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningAddressActivityTest {

    /**
     * Collects each posted stage type in order of arrival. With EventBus's default posting mode
     * the subscriber runs on the poster's thread, so the list is filled before post returns.
     */
    public static class StageListener {
        final List<GuideStageType> finished = new ArrayList<>();

        @Subscribe
        public void onStageFinished(GuideStageFinishEvent event) {
            finished.add(event.getType());
        }
    }

    /**
     * A plain activity is the navigation origin, and the route carries subjectId "3" and page
     * "guide". Robolectric only records the resulting intent, which then builds the address
     * screen.
     */
    private static LearningAddressActivity open() {
        Activity guide = Robolectric.buildActivity(Activity.class).setup().get();
        ARouter.getInstance().build("/target/LearningAddressActivity").withString("subjectId", "3").withString("page", "guide")
                .navigation(guide);
        return Robolectric.buildActivity(LearningAddressActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aCityPickedIsStoredAndTheMainScreenOpens() throws Exception {
        // The backend serves one province holding one city, so each list has exactly one entry to
        // pick.
        SuperclassTestEnv env = new SuperclassTestEnv("user/area/listWithIndex", "{\"code\":0,\"data\":[{\"index\":\"Z\","
                + "\"provinceId\":33,\"provinceCode\":330000,\"provinceName\":\"浙江省\",\"subCityList\":["
                + "{\"index\":\"H\",\"cityId\":3301,\"cityCode\":330100,\"cityName\":\"杭州市\"}]}]}");
        StageListener listener = new StageListener();
        // Registered before the screen opens, so no event posted during the flow is missed.
        EventBus.getDefault().register(listener);
        try {
            LearningAddressActivity screen = open();
            // Both lists come from the common module's R, not the guide module's.
            View provinces = screen.findViewById(com.callaria.superclass.common.R.id.list_province);
            View cities = screen.findViewById(com.callaria.superclass.common.R.id.list_city);
            assertTrue(SuperclassTestEnv.await(() -> find(provinces, "浙江省") != null));
            // past the list's click guard (a tap within 600 ms of the clock's start is dropped)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // The province must be clicked before the city list can show its cities.
            clickable(find(provinces, "浙江省")).performClick();
            assertTrue(SuperclassTestEnv.await(() -> find(cities, "杭州市") != null));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            clickable(find(cities, "杭州市")).performClick();

            // Finishing is the first sign that the city pick has completed, so the stored city and
            // the started intent are checked only after it.
            assertTrue(SuperclassTestEnv.await(screen::isFinishing));
            assertEquals("杭州市", GradeAddressManagerKt.getLocalCityName());
            Intent main = shadowOf(screen).getNextStartedActivity();
            assertEquals("com.ixtavan.syrabex.confucianism.activity.MainActivity", main.getComponent().getClassName());
            // The address stage must be the first stage reported.
            assertEquals(GuideStageType.K12GuideAddress, listener.finished.get(0));
        } finally {
            EventBus.getDefault().unregister(listener);
            env.close();
        }
    }

    @Test
    public void returnEndsTheAddressStageOfTheGuide() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        StageListener listener = new StageListener();
        EventBus.getDefault().register(listener);
        try {
            LearningAddressActivity activity = open();
            // Pressing return without picking anything must still end the stage.
            activity.findViewById(R.id.iv_return).performClick();

            // Exactly one event: the stage is reported once, not again when the screen finishes.
            assertEquals(1, listener.finished.size());
            assertEquals(GuideStageType.K12GuideAddress, listener.finished.get(0));
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
            env.close();
        }
    }

    /**
     * Walks up from the given view until one has a click listener and returns it. Some ancestor
     * must have a listener; otherwise the walk leaves the View tree and the cast fails.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Same search as in the guide test: depth-first, it returns the first shown TextView with
     * exactly this text, or null.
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
