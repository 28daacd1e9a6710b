package com.valdenix.course.schoolinspector.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.model.School;
import com.callaria.superclass.model.SchoolExploreDesc;
import com.callaria.superclass.model.SchoolExploreInitInfo;
import com.callaria.superclass.model.SchoolExploreSettingInfo;
import com.valdenix.course.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/**
 * The school inspector's settings, opened as the school_explore deep link opens route
 * /course/ui/activity/InspectorSettingActivity (the route's intent, built here): the welcome page lists what the inspector
 * does; confirming shows the settings page with the user's schools; confirming those saves them, and the backend's
 * refusal leaves the page with its toast.
 */
@RunWith(RobolectricTestRunner.class)
public class InspectorSettingActivityTest {

    @Test
    public void welcomeThenTheUsersSchoolsThenTheSave() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            SchoolExploreDesc desc = new SchoolExploreDesc();
            desc.setTitle("择校分析");
            SchoolExploreInitInfo init = new SchoolExploreInitInfo();
            init.setTopTitle("你好，我是校探");
            init.setDescList(Collections.singletonList(desc));
            SchoolExploreSettingInfo setting = new SchoolExploreSettingInfo();
            setting.setCurrentSchoolId("s1");
            setting.setCurrentSchool("第一中学");
            setting.setCurrentGrade("7");
            School target = new School();
            target.setSchoolId("s9");
            target.setSchoolName("实验中学");
            setting.setTargetSchool(Collections.singletonList(target));
            Intent intent = new Intent(env.app, InspectorSettingActivity.class)
                    .putExtra("showWelcomePage", true).putExtra("initInfo", init).putExtra("settingInfo", setting);
            InspectorSettingActivity screen = Robolectric.buildActivity(InspectorSettingActivity.class, intent)
                    .setup().get();
            View root = screen.getWindow().getDecorView();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(shows(root, "择校分析"));
            assertTrue(shows(root, "你好，我是校探"));

            screen.findViewById(R.id.confirm_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(View.GONE, screen.findViewById(R.id.welcome_page).getVisibility());
            assertTrue(shows(root, "第一中学"));
            assertTrue(shows(root, "实验中学"));

            screen.findViewById(R.id.confirm_btn).performClick();
            assertTrue(SuperclassTestEnv.await(() -> ShadowToast.getLatestToast() != null));
            assertTrue(env.backend.requests().stream().anyMatch(r -> r.startsWith("/linglong-api/school/save")));
            assertEquals("系统开小差啦，请稍后重试", ((TextView) ShadowToast.getLatestToast().getView()
                    .findViewById(com.callaria.superclass.ui.R.id.toast_tip_text)).getText().toString());
            assertFalse(screen.isFinishing());
        } finally {
            env.close();
        }
    }

    @Test
    public void withoutATargetSchoolNothingIsSaved() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            SchoolExploreSettingInfo setting = new SchoolExploreSettingInfo();
            setting.setCurrentSchoolId("s1");
            setting.setCurrentSchool("第一中学");
            setting.setCurrentGrade("7");
            Intent intent = new Intent(env.app, InspectorSettingActivity.class)
                    .putExtra("showWelcomePage", false).putExtra("initInfo", new SchoolExploreInitInfo())
                    .putExtra("settingInfo", setting);
            InspectorSettingActivity screen = Robolectric.buildActivity(InspectorSettingActivity.class, intent)
                    .setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals("请选择", ((TextView) screen.findViewById(R.id.target_school)).getText().toString());

            screen.findViewById(R.id.confirm_btn).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(env.backend.requests().stream().noneMatch(r -> r.startsWith("/linglong-api/school/save")));
            assertFalse(screen.isFinishing());
        } finally {
            env.close();
        }
    }

    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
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
