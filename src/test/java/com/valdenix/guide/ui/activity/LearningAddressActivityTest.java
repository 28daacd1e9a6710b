package com.valdenix.guide.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.network.retrofit.APIFactory;
import okhttp3.OkHttpClient;
import com.valdenix.guide.R;
import com.valdenix.guideapi.GuideStageFinishEvent;
import com.valdenix.guideapi.GuideStageType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LearningAddressActivityTest {

    public static class StageListener {
        final List<GuideStageType> finished = new ArrayList<>();

        @Subscribe
        public void onStageFinished(GuideStageFinishEvent event) {
            finished.add(event.getType());
        }
    }

    @Test
    public void returnEndsTheAddressStageOfTheGuide() {
        Application app = RuntimeEnvironment.getApplication();
        IAppContext.Companion.init(app);
        ARouter.init(app);
        // What the Application's start does (base settings, API host); the area list request the
        // address view makes finds no server here.
        String url = "http://localhost:1/";
        Env.init(app, false, url, url, "", "1.0", app.getPackageName(), "test", "device", false, null, null, null);
        if (APIFactory.Companion.hasInit()) {
            APIFactory.Companion.updateBaseUrl(url);
        } else {
            APIFactory.Companion.init(url, new OkHttpClient());
        }
        StageListener listener = new StageListener();
        EventBus.getDefault().register(listener);
        try {
            // The extras of route /target/LearningAddressActivity.
            Intent intent = new Intent(app, LearningAddressActivity.class)
                    .putExtra("subjectId", "3").putExtra("page", "guide");
            LearningAddressActivity activity = Robolectric.buildActivity(LearningAddressActivity.class, intent)
                    .setup().get();
            activity.findViewById(R.id.iv_return).performClick();

            assertEquals(1, listener.finished.size());
            assertEquals(GuideStageType.K12GuideAddress, listener.finished.get(0));
            assertTrue(activity.isFinishing());
        } finally {
            EventBus.getDefault().unregister(listener);
        }
    }
}
